#!/usr/bin/env bash
# Unpacks every AAR (args: folder of .aar files, folder to unpack them into, classes folder).
# Each AAR's classes.jar and libs/*.jar go into the classes folder; its res/ is made readable by Debian's aapt (aapt1).
set -euo pipefail
src=$1 aars=$2 classes=$3
here=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$aars" "$classes"
for f in "$src"/*.aar; do
  d="$aars/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/MANIFEST.MF' -d "$classes"
  done
done
python3 "$here/fix-aar-res.py" "$aars"
