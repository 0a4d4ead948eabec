#!/usr/bin/env bash
# Unpacks the support library's AARs (their classes into target/classes, androidx.test's into
# target/test-classes) and links src/main/res with the AARs' resources into R with aapt.
set -euo pipefail
target=target
aars=$target/aars
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r
res_args=()
packages=()
unpack() { # aar, classes dir
    local dir=$aars/unpacked/$(basename "$1" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then unzip -q -o "$dir/classes.jar" -d "$2" -x "META-INF/*" || [ $? -eq 11 ]; fi
    if [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
    fi
}
for aar in $aars/*.aar; do unpack "$aar" $target/classes; done
for aar in $aars/test/*.aar; do unpack "$aar" $target/test-classes; done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $target/generated-sources/r \
    --extra-packages "$extra" -F $target/resources.ap_
# the committed ydjbusiness/Manifest.java is the one kept
rm -f $target/generated-sources/r/com/brivalio/ydjbusiness/Manifest.java
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(pwd)/$target/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.brivalio.ydjbusiness
PROPS
