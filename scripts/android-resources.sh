#!/usr/bin/env bash
# Build step run by Maven in generate-sources, after the AARs are copied to target/aar:
# unpacks each AAR's classes into target/classes, runs one Debian aapt over the project's and the
# libraries' resources (R classes and target/resources.ap_), and tells Robolectric where the
# manifest and the resource package are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
packages="capacitor.android.plugins:ua.ixvoza.myvodafone.widgets"
for aar in "$T"/aar/*.aar; do
  d="$T/aar-unpacked/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$T/classes"; fi
  for jar in "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 rejects aapt2's <id name="x"/> in values files.
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
  fi
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
# The project keeps its own ua/ixvoza/myvodafone/Manifest.java.
rm -f "$T/generated-sources/r/ua/ixvoza/myvodafone/Manifest.java"

printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
