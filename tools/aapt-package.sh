#!/usr/bin/env bash
# Packages app resources + assets + the resources of every unpacked AAR into one
# resource apk and generates R.java for the app and for every AAR package.
# usage: aapt-package.sh MANIFEST RES_DIR ASSETS_DIR AAR_DIR FRAMEWORK_RES_APK OUT_APK GEN_DIR
set -euo pipefail
manifest=$1 res=$2 assets=$3 aardir=$4 fw=$5 apk=$6 gen=$7
mkdir -p "$assets"
args=(-S "$res")
pkgs=()
fixed="$aardir.res-aapt1"   # AAR res rewritten for aapt v1
rm -rf "$fixed"
for d in "$aardir"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    f="$fixed/$(basename "$d")"
    mkdir -p "$f"; cp -r "$d/res" "$f/res"
    # aapt2-only syntax that aapt v1 rejects:
    #  <id name="x"/>           -> <item type="id" name="x"/>
    #  android:lStar (API 31)  -> not in Debian's framework-res (API 29): drop
    find "$f/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"[[:space:]]*\/>/d' {} +
    args+=(-S "$f/res")
  fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  fi
done
extra=$(IFS=:; echo "${pkgs[*]-}")
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" -I "$fw" "${args[@]}" -A "$assets" \
  -J "$gen" -F "$apk" ${extra:+--extra-packages "$extra"}
