#!/bin/bash
# Maven runs this in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/.
#  1. each AAR's classes.jar and libs/*.jar are unpacked into target/classes (Maven never puts an AAR on a class path)
#  2. AAR res/ dirs are patched for aapt v1, then Debian's aapt writes R.java for the app package and for every
#     library package (--extra-packages) into target/generated-sources/r, and the resource table to target/resources.ap_
set -euo pipefail
T=target
mkdir -p $T/classes $T/generated-sources/r
res=(-S src/main/res) pkgs=()                       # first -S wins: app resources override library ones
for aar in $T/aar/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  [ -s "$d"/R.txt ] || continue                     # library without resources: no R class
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml | head -1)")
  [ -d "$d"/res ] || continue
  # aapt v1 + API 29 framework fixes:
  rm -rf "$d"/res/*-v3[0-9]                         # -v30+ folders use API 30+ framework names (system_accent1_0...)
  sed -i -e 's/<id name=/<item type="id" name=/' \
         -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' \
         -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|' \
         -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
         "$d"/res/values*/*.xml 2>/dev/null || true # aapt2-only syntax; android:lStar is API 31 (core >= 1.7)
  sed -i 's/"@id\//"@+id\//g' "$d"/res/layout*/*.xml 2>/dev/null || true   # forward @id/ references
  m=$(sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\b#\2#g|p' "$d"/res/values/*.xml 2>/dev/null || true)
  [ -z "$m" ] || sed -i -e "$m" -e '/<macro /d' $(grep -rl '@macro/\|<macro ' "$d"/res)   # inline <macro> (material 1.9+)
  res+=(-S "$d"/res)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/r -F $T/resources.ap_
