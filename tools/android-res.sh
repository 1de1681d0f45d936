#!/bin/sh
# Puts the AARs that Maven copied to target/aars on the class path (their classes.jar and libs/*.jar,
# unpacked into target/classes, or target/test-classes for test-only ones) and runs aapt once over
# the app's res/ and theirs: R for com.pelriria and each library package, and target/resources.ap_.
set -e
FRAMEWORK=$1
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes $T/test-classes
RES=""
PKGS=""
for f in $T/aars/test/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  unzip -q -o "$f" -d "$d"
  if [ -f "$T/aars/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ]; then
    sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    RES="$RES -S $d/res"
  fi
  if [ -s "$d/R.txt" ]; then
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done
aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I "$FRAMEWORK" -J $T/generated-sources/r --extra-packages "${PKGS#:}" -F $T/resources.ap_
