#!/usr/bin/env bash
# Links the sources that are in the build into one tree: src/main/java and stubs/,
# less the files named in the skip list (paths under src/main/java; "none" takes every file).
set -euo pipefail
out=$1 list=$2
top=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$out"; mkdir -p "$out"
skip=$( [ "$list" != none ] && grep -v '^#' "$list" | sed '/^$/d' || true)
for root in "$top/src/main/java" "$top/stubs"; do
  [ -d "$root" ] || continue
  (cd "$root" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') | while read -r f; do
    if [ "$root" = "$top/src/main/java" ] && grep -qxF "$f" <<<"$skip"; then continue; fi
    mkdir -p "$out/$(dirname "$f")"
    ln -s "$root/$f" "$out/$f"
  done
done
