#!/usr/bin/env bash
# Build step, run by Maven at generate-sources: unpacks the AARs that copy-dependencies put in
# target/aar, puts their classes on the class path, and has Debian's aapt make R and the resource
# apk that Robolectric reads (through com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")"
t=$PWD/target
libs=()
for aar in "$t"/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    classes=$t/classes
    case $aar in */androidx.test.*) classes=$t/test-classes ;; esac
    mkdir -p "$classes" && (cd "$classes" && jar xf "$dir/classes.jar")
    if [ -d "$dir/res" ]; then libs+=(-S "$dir/res"); fi
done
mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${libs[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages android.support.v7.appcompat:android.support.v7.recyclerview:android.support.compat:android.support.coordinatorlayout \
    -J "$t/generated-sources/r" -F "$t/resources.apk"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.like.love.doeshelikeme
PROPS
