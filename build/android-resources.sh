#!/usr/bin/env bash
# Makes what the Android build tools would: puts the unpacked AARs' classes into target/classes, runs
# Debian's aapt over the app's and the libraries' resources to write R (app and library packages)
# and the resource apk, and tells Robolectric where they are (test_config.properties).
# Usage: android-resources.sh TARGET_DIR FRAMEWORK_RES_APK   (run from the project root)
set -euo pipefail
target=$(realpath "$1")
framework=$2
aar=$target/aar

rm -rf "$aar" && mkdir -p "$target/classes"
for file in "$target"/aar-files/*.aar; do
    name=$(basename "$file" .aar)
    mkdir -p "$aar/$name"
    (cd "$aar/$name" && jar xf "$file" classes.jar AndroidManifest.xml res)
    (cd "$target/classes" && jar xf "$aar/$name/classes.jar")
done

packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"/*/AndroidManifest.xml | sort -u | paste -sd:)
res_dirs=(-S src/main/res)
for dir in "$aar"/*/res; do
    res_dirs+=(-S "$dir")
done

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml "${res_dirs[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$packages" \
    -F "$target/resources.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$target/resources.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.drataro.mis.rhd
PROPS
