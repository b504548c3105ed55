#!/bin/bash
# filter-sources.sh ROOT OUT
# Copies ROOT/src/main/java to OUT, leaving out every path that ROOT/excluded-sources.txt lists
# (one path under src/main/java a line; "#" starts a comment), so that the build compiles the rest; then
# adds the stand-ins: the sources of each ROOT/stubs/<name>/ (package folders directly under it).
set -euo pipefail
root=$(cd "$1" && pwd); out=$2
rm -rf "$out"; mkdir -p "$out"
cp -a "$root/src/main/java/." "$out/"
n=0
while IFS= read -r line; do
  p=$(echo "${line%%#*}" | xargs)
  [ -n "$p" ] || continue
  [ -e "$out/$p" ] || { for d in "$root"/stubs/*/; do
  [ -d "$d" ] || continue
  (cd "$d" && find . \( -name '*.kt' -o -name '*.java' \) -exec cp --parents {} "$out/" \;)
done
echo "filter-sources: $p is listed in excluded-sources.txt but not in src/main/java" >&2; exit 1; }
  rm -f "$out/$p"; n=$((n+1))
done < "$root/excluded-sources.txt"
for d in "$root"/stubs/*/; do
  [ -d "$d" ] || continue
  (cd "$d" && find . \( -name '*.kt' -o -name '*.java' \) -exec cp --parents {} "$out/" \;)
done
echo "filter-sources: $(find "$out" -name '*.kt' -o -name '*.java' | wc -l) sources to compile, $n excluded"
