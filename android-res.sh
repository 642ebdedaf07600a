#!/bin/sh
# Unpacks the AARs that Maven copied to target/aars (their classes go to the class paths) and makes
# R with Debian's aapt from the app's resources and theirs. Run by Maven in generate-sources.
set -e
res=""
packages=""
for aar in target/aars/main/*.aar target/aars/test/*.aar; do
    dir=target/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$aar" in
        target/aars/test/*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    mkdir -p "$classes"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
    done
    if [ "$classes" = target/classes ] && { [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; }; then
        if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${packages#:}" \
    -J target/generated-sources/r -F target/loveframe.ap_
