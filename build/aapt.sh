#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied, merges their classes.jar (and libs/*.jar)
# into the class output directory, then links the app's res/ with every AAR's res/ using aapt:
# R.java for the app package and for every library package, plus the resource apk Robolectric loads.
# usage: aapt.sh FRAMEWORK_RES_APK AAR_FILES_DIR AAR_DIR CLASSES_DIR MANIFEST APP_RES_DIR R_JAVA_OUT RES_APK_OUT
set -euo pipefail
framework=$1 aar_files=$2 aar_dir=$3 classes=$4 manifest=$5 app_res=$6 r_out=$7 apk_out=$8
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$aar_dir" "$r_out"
mkdir -p "$aar_dir" "$classes" "$r_out" "$(dirname "$apk_out")"
res_args=(-S "$app_res")   # first -S wins; the app's own res overrides the libraries'
pkgs=()
for aar in "$aar_files"/*.aar; do
  d="$aar_dir/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$classes"; fi
  done
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p')
  if [ -n "$pkg" ]; then pkgs+=("$pkg"); fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "$d/res"); fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$manifest" "${res_args[@]}" -I "$framework" \
  --extra-packages "$extra" -J "$r_out" -F "$apk_out"
