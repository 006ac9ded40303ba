#!/bin/bash
# Puts the unpacked AARs' classes on the class path and makes R and the resource apk with aapt.
# Called by the pom (generate-sources) with the build directory.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$target/aars"
gen="$target/generated-sources/r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"

for aar in "$aars"/*.aar; do
    dir="${aar%.aar}"
    [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
done

res_args=()
packages=()
for dir in "$aars"/*/; do
    name="$(basename "$dir")"
    # Robolectric's own AAR (androidx.test monitor) belongs to the tests alone.
    out="$target/classes"
    [ "$name" = "androidx.test.monitor" ] && out="$target/test-classes"
    for jar in "$dir"classes.jar "$dir"libs/*.jar; do
        [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$out" || [ $? -eq 11 ]; }
    done
    if [ -d "$dir/res" ] && [ "$name" != "androidx.test.monitor" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -J "$gen" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/ipark.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/ipark.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=sjz.zhht.ipark.android
PROPS
