#!/usr/bin/env bash
# Run by Maven (generate-sources): makes the verb files, unpacks the support library AARs onto the
# classpath and lets Debian's aapt compile the resources and write R for the app and each library.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
target=target

# The raw verb files verb1..verb502, generated from src/main/data/verbs.tsv
[ -d node_modules/french-verbs-lefff ] || npm ci --no-audit --no-fund --silent
if [ ! -f $target/generated-res/raw/verb502 ] || [ src/main/data/verbs.tsv -nt $target/generated-res/raw/verb502 ]; then
    node scripts/verbs.js src/main/data/verbs.tsv $target/generated-res/raw
fi

# unpack <aar folder> <classes folder>: adds each AAR's classes; prints its res folder and package
unpack() {
    for aar in "$1"/*.aar; do
        dir=$target/aars/$(basename "$aar" .aar)
        mkdir -p "$dir" "$2"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do unzip -qo "$jar" -d "$2"; done
        [ -d "$dir/res" ] && echo "-S $dir/res"
        echo "package $(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | cut -d'"' -f2)"
    done
    rm -rf "$2/META-INF"
}
unpack $target/test-aar-files $target/test-classes > /dev/null
libraries=$(unpack $target/aar-files $target/classes)

mkdir -p $target/android/assets $target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S $target/generated-res $(grep -- '^-S' <<< "$libraries") \
    -A $target/android/assets -J $target/generated-sources/r -F $target/android/resources.ap_ \
    --extra-packages "$(grep '^package' <<< "$libraries" | cut -d' ' -f2 | sort -u | paste -sd:)"
