#!/usr/bin/env bash
# Compiles everything, src/pending/java included (with src/main/java and stubs/), and lists
# the errors grouped by file with a total. Nothing of it goes into the build's own output.
#   bash tools/compile-all.sh [grep-pattern]   (the pattern filters the files listed)
# Output: target/compile-all/errors.txt (javac and kotlinc messages), by-file.txt (counts).
set -uo pipefail
cd "$(dirname "$0")/.."
OUT=target/compile-all
mkdir -p "$OUT"
rm -rf "$OUT/classes"; mkdir -p "$OUT/classes"

# R classes, AAR classes (target/all-classes) and the class path; then kotlinc over all .kt
# files (it reads the Java sources for their declarations). Kotlin errors stop Maven there.
mvn -B -Pall compile -Dmaven.main.skip=true > "$OUT/kotlin.log" 2>&1 || true
if ! grep -aq 'android-res.sh: ' "$OUT/kotlin.log"; then
  grep -aE '^\[ERROR\]' "$OUT/kotlin.log" | head -20; echo "compile-all: generate-sources failed (see $OUT/kotlin.log)"
fi
# -Dmaven.main.skip skips javac only; kotlinc's messages:
grep -aE '^\[ERROR\] (file:|e: )' "$OUT/kotlin.log" | sed -E 's#^\[ERROR\] (e: )?(file://)?##; s#'"$PWD"'/##' | sort -u > "$OUT/kotlin-errors.txt"

CP="$(cat target/android/classpath.txt):target/all-classes"
find src/main/java src/pending/java stubs target/generated-sources/r -name '*.java' 2>/dev/null \
  | grep -v '/R\$[a-z]*\.java$' > "$OUT/sources.txt"
javac -proc:none -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW \
  -cp "$CP" -d "$OUT/classes" @"$OUT/sources.txt" > "$OUT/javac.log" 2>&1
grep -aE '^[^ ].*\.java:[0-9]+: error:' "$OUT/javac.log" > "$OUT/javac-errors.txt" || true

cat "$OUT/kotlin-errors.txt" "$OUT/javac-errors.txt" > "$OUT/errors.txt"
sed -E 's#^([^:]*\.(java|kt)):.*#\1#' "$OUT/errors.txt" | sort | uniq -c | sort -rn > "$OUT/by-file.txt"
# The files that stay out of the build, as README's "What stays out" section names them
# (paths under src/pending/java, globs allowed): their errors are listed apart.
echo "/nothing-stays-out/" > "$OUT/stays-out.txt"
for g in $(sed -n '/^## What stays out/,/^## /p' README.md | grep -oE '`[^` ]+\.java`' | tr -d '`'); do
  for f in src/pending/java/$g; do [ -f "$f" ] && echo "$f" >> "$OUT/stays-out.txt"; done
done
grep -vFf "$OUT/stays-out.txt" "$OUT/by-file.txt" > "$OUT/by-file-in.txt" || true
if [ $# -gt 0 ]; then
  grep -E "$1" "$OUT/errors.txt" || true
else
  cat "$OUT/by-file-in.txt"
fi
out=$(grep -Ff "$OUT/stays-out.txt" "$OUT/by-file.txt" | awk '{n+=$1} END {print n+0 " errors in " NR " files"}')
echo "compile-all: $(awk '{n+=$1} END {print n+0}' "$OUT/by-file-in.txt") errors in $(wc -l < "$OUT/by-file-in.txt") files"\
" outside the files that stay out; those that stay out (README): $out; details in $OUT/errors.txt, $OUT/javac.log"
