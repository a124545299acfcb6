#!/usr/bin/env bash
# ./run.sh test : install what is missing, start the local backend, build and run every test.
# ./run.sh start: start the backend if needed and launch the app (LoginActivity through the launcher
#                 intent) under Robolectric; prints the activity shown and saves target/start.png.
#                 With -Demail=... -Dpassword=... it signs in first, so MainActivity shows.
set -euo pipefail
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive
need=
for p in aapt android-framework-res unzip postgresql curl; do dpkg -s "$p" >/dev/null 2>&1 || need="$need $p"; done
if [ -n "$need" ]; then apt-get update -q && apt-get install -y -q --no-install-recommends $need; fi
stubs/parse-server/server.sh start
mode=${1:-test}; shift || true
case "$mode" in
  test) mvn -B test "$@" ;;
  start) mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "$@" ;;
  *) echo "usage: $0 test|start" >&2; exit 2 ;;
esac
