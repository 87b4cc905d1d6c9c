#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar
# (main) and target/aar-test (test only), puts their classes on the class path, then builds R and
# the resource package target/resources.ap_ that Robolectric loads, from the app's res and assets
# and the libraries' res.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
unpack() { # $1: folder of AARs, $2: where they are unpacked, $3: where their classes go
    mkdir -p "$2" "$3"
    for aar in "$1"/*.aar; do
        d=$2/$(basename "$aar" .aar)
        rm -rf "$d" && unzip -qo "$aar" -d "$d"
        if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$3"; fi
    done
}
unpack $t/aar $t/aar-unpacked $t/classes
if [ -d $t/aar-test ]; then unpack $t/aar-test $t/aar-test-unpacked $t/test-classes; fi

res=() packages=()
for d in $t/aar-unpacked/*; do
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F $t/resources.ap_
