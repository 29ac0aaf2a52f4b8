#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied: their classes onto the class path, their
# res/ into aapt, which writes R for the app and each library and target/resources.ap_ for Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=target
res=(-S src/main/res)
pkgs=()
unpack() { # $1: the copied AARs, $2: where their classes go, $3: whether their res/ goes to aapt
  for aar in "$1"/*.aar; do
    d=$t/aars/$(basename "$aar" .aar)
    rm -rf "$d" && unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ "$3" = yes ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
      res+=(-S "$d/res")
      pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
  rm -rf "$2/META-INF"
}
mkdir -p $t/aars $t/classes $t/test-classes $t/generated-sources/r
unpack $t/aar-files $t/classes yes
unpack $t/test-aar-files $t/test-classes no
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 14 --target-sdk-version 23 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
