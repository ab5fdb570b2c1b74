#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (it puts none on a class path), links the app's resources
# with aapt against the framework given as $1, and tells Robolectric where the linked app is.
set -euo pipefail
framework=$1
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
gen=$target/generated-sources/r
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$gen"

read_paths() { tr ':' '\n' < "$1"; echo; }
main=$(read_paths "$target/aars-main.txt")

res_args=()
packages=()
while IFS= read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$target/aar/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
    fi
    out=$target/classes
    grep -qxF "$aar" <<< "$main" || out=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    grep -qxF "$aar" <<< "$main" || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        # Only libraries whose own classes use their R need it generated.
        if [ -f "$dir/classes.jar" ] && unzip -p "$dir/classes.jar" | grep -a "${pkg//./\/}/R\\$" > /dev/null; then
            packages+=("$pkg")
        fi
    fi
done < <(read_paths "$target/aars-test.txt")

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" -I "$framework" \
    -F "$target/resources.ap_" -A "$root/src/main/assets"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ellevik.learnarabic.translator
PROPS
