#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar-files (classes into target/classes, the rest
# into target/aar/<name>), then generates every R class and the resource APK with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
mkdir -p target/classes target/generated-sources/r
for f in target/aar-files/*.aar; do
  d=target/aar/$(basename "$f" .aar)
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes || true
  # Debian's aapt reads ids only in their long form.
  [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[ ]*\/>/<item type="id" name="\1"\/>/g' {} +
done
S=''; P=''
for d in target/aar/*; do
  [ -d "$d/res" ] && S="$S -S $d/res"
  P="$P:$(sed -n 's/.*package="\([a-zA-Z0-9_.]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
A=''; [ -d src/main/assets ] && A='-A src/main/assets'
aapt package -f -m -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$1$P" -F target/resources.ap_
