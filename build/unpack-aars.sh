#!/usr/bin/env bash
# Unzips each copied AAR into target/aars/<name>/ and its classes into target/classes.
# material-dialogs 0.9 and actionitembadge 3.3 were built on the support library: their classes and layouts are
# pointed at androidx.
set -euo pipefail
target=$1
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes"
for aar in "$target"/aars/*.aar; do
  dir=${aar%.aar}
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$(basename "$dir")" in core-0.9.6.0|actionitembadge-3.3.2) jetify=1 ;; *) jetify= ;; esac
  if [ -n "$jetify" ]; then
    java -cp "$(cat "$target/jarjar.classpath")" org.pantsbuild.jarjar.Main process "$here/jetify.rules" "$dir/classes.jar" "$dir/classes-x.jar"
    mv "$dir/classes-x.jar" "$dir/classes.jar"
    { grep -rl 'android.support' "$dir/res" || true; } | xargs -r sed -i -e 's/android\.support\.v7\.widget\.RecyclerView/androidx.recyclerview.widget.RecyclerView/g' \
      -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g'
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$target/classes" -x META-INF/MANIFEST.MF || [ $? -eq 11 ]
  done
done
exit 0
