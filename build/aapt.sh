#!/usr/bin/env bash
# Compiles src/main/res and the libraries' res/ (rewritten where Debian's aapt v10 can't read them)
# into target/resources.ap_ and the R classes of the app and of each library package; src/main/assets and the
# libraries' assets are merged in target/assets, as an Android build merges them.
set -euo pipefail
aars=$1 target=$2
top=$(cd "$(dirname "$0")/.." && pwd)
libres=$target/libres
rm -rf "$libres" "$target/assets"; mkdir -p "$libres" "$target/generated-sources/aapt"
cp -r "$top/src/main/assets" "$target/assets"
dirs=() pkgs=()
for d in "$aars"/*/; do
  name=$(basename "$d")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/assets" ] && cp -rn "$d/assets/." "$target/assets/"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$libres/$name"
    dirs+=(-S "$libres/$name")
  fi
done
python3 "$top/build/fixres.py" "$libres"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --max-res-version 29 --min-sdk-version 21 \
  -M "$top/src/main/AndroidManifest.xml" -A "$target/assets" -S "$top/src/main/res" "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/aapt" -F "$target/resources.ap_" --extra-packages "$extra"
