#!/usr/bin/env bash
# The local backend: PostgreSQL + Parse Server (package.json) on 127.0.0.1:1337/parse.
# Usage: stubs/parse-server/server.sh start|stop   (start installs what is missing and declares the
# queried fields, schema.js; both are idempotent)
set -euo pipefail
HERE=$(cd "$(dirname "$0")" && pwd)
export DEBIAN_FRONTEND=noninteractive
health() { curl -sf -o /dev/null http://127.0.0.1:1337/parse/health; }

start() {
  if ! command -v pg_ctlcluster >/dev/null || ! command -v curl >/dev/null; then
    apt-get update -q && apt-get install -y -q --no-install-recommends postgresql curl
  fi
  cluster=$(pg_lsclusters -h | awk 'NR==1{print $1" "$2}')
  pg_lsclusters -h | grep -q online || pg_ctlcluster $cluster start
  for _ in $(seq 1 50); do pg_isready -q -h 127.0.0.1 -p 5432 && break; sleep 0.2; done
  psql_su() { runuser -u postgres -- psql -v ON_ERROR_STOP=1 -qtA "$@"; }
  [ "$(psql_su -c "SELECT 1 FROM pg_roles WHERE rolname='parse'")" = 1 ] || psql_su -c "CREATE ROLE parse LOGIN PASSWORD 'parsepw'"
  [ "$(psql_su -c "SELECT 1 FROM pg_database WHERE datname='parsedb'")" = 1 ] || psql_su -c "CREATE DATABASE parsedb OWNER parse"
  cd "$HERE"
  if ! health; then
    [ -d node_modules/parse-server ] || npm ci --no-audit --no-fund
    setsid nohup ./node_modules/.bin/parse-server config.json > server.log 2>&1 &
    echo $! > server.pid
    for _ in $(seq 1 300); do health && break; sleep 0.2; done
    health || { cat server.log; exit 1; }
  fi
  node schema.js
}

stop() {
  if [ -f "$HERE/server.pid" ]; then kill "$(cat "$HERE/server.pid")" 2>/dev/null || true; rm -f "$HERE/server.pid"; fi
}

"${1:-start}"
