#!/bin/sh
# Run by exec-maven-plugin in generate-sources (working dir = project basedir).
# maven-dependency-plugin:copy-dependencies has put the app's .aar files in
# target/aar and the test-only ones (Robolectric's androidx.test monitor and
# espresso-idling-resource) in target/aar-test.
#  1. unpack every .aar to target/aar[-test]/<name>/
#  2. expand its classes.jar and libs/*.jar into target/classes (or
#     target/test-classes), which javac and surefire already have on their
#     classpaths
#  3. one aapt run over the app's res plus every library res dir: R.java for
#     the app package and, via --extra-packages, for each library that ships
#     resources; and the resource apk target/resources.ap_ that Robolectric loads
set -eu
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
set -- -S src/main/res
pkgs=
for spec in aar:classes aar-test:test-classes; do
  dir=$T/${spec%%:*} classes=$T/${spec#*:}
  mkdir -p "$classes"
  for aar in "$dir"/*.aar; do
    [ -f "$aar" ] || continue
    d=${aar%.aar}
    rm -rf "$d" && unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    if [ "$dir" = "$T/aar" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      set -- "$@" -S "$d/res"
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
      pkgs=$pkgs${pkgs:+:}$pkg
    fi
  done
done
mkdir -p $T/generated-sources/r
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK "$@" \
  --extra-packages "$pkgs" \
  -A src/main/assets -J $T/generated-sources/r -F $T/resources.ap_
