#!/usr/bin/env bash
# Android step of the Maven build, run by exec-maven-plugin in generate-sources.
#
#   android-res.sh <basedir> <build-dir> <framework-res.apk>
#
# Input (written just before by maven-dependency-plugin:build-classpath, ':'-separated):
#   <build-dir>/android/aars.txt       main AARs, class path order
#   <build-dir>/android/test-aars.txt  test-only AARs (from Robolectric)
# Output:
#   <build-dir>/aar/<name>/                    every AAR unpacked
#   <build-dir>/classes/, test-classes/        classes.jar + libs/*.jar of the AARs (on every class path)
#   <build-dir>/generated-sources/r/**/R.java  the app's R in every package whose code names R
#                                              (APP_R_PACKAGES) + one R per AAR package
#   <build-dir>/android/resources.ap_          binary resources + manifest, for Robolectric
#   <build-dir>/android/R.txt                  the app's symbol list
# Resources are compiled and linked by Debian's aapt2 against framework-res.apk (API 29);
# res/values/public.xml pins the ids the code uses as numbers.
set -euo pipefail

BASEDIR=${1:?basedir}
OUT=${2:?build dir}
FRAMEWORK_RES=${3:?framework-res.apk}
CLASSES=${4:-$OUT/classes}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$OUT/generated-sources/r
ANDROID_OUT=$OUT/android
FLAT=$ANDROID_OUT/flat
APK=$ANDROID_OUT/resources.ap_

# Packages whose code names R (imported or unqualified): each gets a copy of the app's R.
APP_R_PACKAGES="com.elbetix.ui com.dorsara com.taltatec com.elbetix.showself180630 com.showself
  com.torvefen.dorsara com.example.player com.elbetix.mycard.activity ui.adapters app.valdania
  app.ui.adapter app.show.listener app.gift.adapter app.telrafen.ui com.media.laifeng.ui app.dalranex"

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v aapt2 >/dev/null 2>&1 || die "aapt2 not found (apt-get install aapt android-framework-res)"
[ -f "$FRAMEWORK_RES" ] || die "$FRAMEWORK_RES not found (apt-get install android-framework-res)"
[ -f "$MANIFEST" ] || die "$MANIFEST not found"
mkdir -p "$ANDROID_OUT" "$FLAT"

if command -v unzip >/dev/null 2>&1; then
  unzip_to() { mkdir -p "$2" && unzip -qo "$1" -d "$2"; }
else
  unzip_to() { mkdir -p "$2" && (cd "$2" && jar xf "$1"); }
fi

aar_files() { # <list file> -> one .aar path per line (the file has no final newline)
  [ -s "$1" ] || return 0
  { tr ':' '\n' < "$1"; echo; } | sed '/^[[:space:]]*$/d'
}

unpack_aar() { # <file.aar> -> prints the directory it is unpacked in
  local aar=$1 group dir
  group=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")
  dir=$OUT/aar/${group}_$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    # resource dirs for API levels above the framework we link against (29) name
    # framework resources it lacks (material 1.6: values-v31 -> @android:color/system_*)
    if [ -d "$dir/res" ]; then
      find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
        -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
    fi
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

extract_classes() { # <unpacked aar dir> <dest dir>
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    if [ -f "$j" ]; then unzip_to "$j" "$2"; fi
  done
  rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
}

classes_stale() { # <list file> <dest dir> <stamp>
  ! { [ -d "$2" ] && [ -f "$3" ] && cmp -s "$1" "$3"; }
}

manifest_package() { # <AndroidManifest.xml>
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

APP_PACKAGE=$(manifest_package "$MANIFEST")
[ -n "$APP_PACKAGE" ] || die "no package attribute in $MANIFEST"

# --- 1. AARs: classes, compiled resources ----------------------------------------------
for f in aars.txt test-aars.txt; do [ -f "$ANDROID_OUT/$f" ] || : > "$ANDROID_OUT/$f"; done
main_stale=false; test_stale=false
if classes_stale "$ANDROID_OUT/aars.txt" "$CLASSES" "$ANDROID_OUT/$(basename "$CLASSES").stamp"; then
  main_stale=true; rm -rf "$CLASSES"; mkdir -p "$CLASSES"
fi
if classes_stale "$ANDROID_OUT/test-aars.txt" "$OUT/test-classes" "$ANDROID_OUT/test-aars.stamp"; then
  test_stale=true; rm -rf "$OUT/test-classes"; mkdir -p "$OUT/test-classes"
fi

lib_flats=()       # compiled AAR resources, class path order (first has precedence)
declare -A lib_r   # library package -> its R.txt file(s)
lib_pkgs=()
n_aars=0
while IFS= read -r aar; do
  dir=$(unpack_aar "$aar")
  n_aars=$((n_aars + 1))
  if $main_stale; then extract_classes "$dir" "$CLASSES"; fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    flat=$FLAT/$(basename "$dir").zip
    if [ ! -f "$flat" ] || [ "$dir/.unpacked" -nt "$flat" ]; then
      aapt2 compile --dir "$dir/res" -o "$flat"
    fi
    lib_flats+=("$flat")
  fi
  if [ -s "$dir/R.txt" ]; then
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
      [ -n "${lib_r[$pkg]:-}" ] || lib_pkgs+=("$pkg")
      lib_r[$pkg]+="$dir/R.txt"$'\n'
    fi
  fi
done < <(aar_files "$ANDROID_OUT/aars.txt")

while IFS= read -r aar; do
  dir=$(unpack_aar "$aar")
  if $test_stale; then extract_classes "$dir" "$OUT/test-classes"; fi
done < <(aar_files "$ANDROID_OUT/test-aars.txt")

$main_stale && cp "$ANDROID_OUT/aars.txt" "$ANDROID_OUT/$(basename "$CLASSES").stamp"
$test_stale && cp "$ANDROID_OUT/test-aars.txt" "$ANDROID_OUT/test-aars.stamp"

# --- 2. aapt2 -----------------------------------------------------------------------------
inputs=("$MANIFEST" "$ANDROID_OUT/aars.txt" "${BASH_SOURCE[0]}")
[ -d "$RES" ] && inputs+=("$RES")
[ -d "$ASSETS" ] && inputs+=("$ASSETS")
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "${inputs[@]}" -newer "$APK" -print -quit)" ]; then
  echo "android-res.sh: $n_aars AARs, resources up to date"
  exit 0
fi

app_flat=()
if [ -d "$RES" ]; then
  rm -f "$FLAT/app.zip"
  aapt2 compile --dir "$RES" -o "$FLAT/app.zip"
  app_flat=(-R "$FLAT/app.zip")
fi
# overlays: the later one wins, so the AARs in reverse class path order, then the app
overlays=()
for ((i = ${#lib_flats[@]} - 1; i >= 0; i--)); do overlays+=(-R "${lib_flats[$i]}"); done

asset_args=()
[ -d "$ASSETS" ] && asset_args=(-A "$ASSETS")

rm -rf "$GEN" "$APK"
mkdir -p "$GEN"
aapt2 link -o "$APK" \
  -I "$FRAMEWORK_RES" \
  --manifest "$MANIFEST" \
  --auto-add-overlay \
  --java "$GEN" \
  --output-text-symbols "$ANDROID_OUT/R.txt" \
  "${asset_args[@]}" \
  "${overlays[@]}" "${app_flat[@]}"

# The app's R in every package whose code names it
APP_R=$GEN/${APP_PACKAGE//.//}/R.java
for pkg in $APP_R_PACKAGES; do
  mkdir -p "$GEN/${pkg//.//}"
  sed "s/^package $APP_PACKAGE;/package $pkg;/" "$APP_R" > "$GEN/${pkg//.//}/R.java"
done

# One R class per library package: the library's symbols (its R.txt) with the app's final
# ids; symbols the merged resources lack (dropped -v30+ resources ...) are 0.
n_missing=0
for pkg in ${lib_pkgs[@]+"${lib_pkgs[@]}"}; do
  mapfile -t rtxt < <(printf '%s' "${lib_r[$pkg]}")
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" -v countfile="$ANDROID_OUT/missing.txt" '
    FNR == NR { v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[$2 " " $3] = v; next }
    {
      key = $2 " " $3
      if (key in done) next
      done[key] = 1
      if (!($2 in body)) order[++n] = $2
      arr = ($1 == "int[]")
      if (key in val) v = val[key]; else { missing++; v = arr ? "{}" : "0" }
      body[$2] = body[$2] "    public static final " (arr ? "int[] " : "int ") $3 " = " v ";\n"
    }
    END {
      print "/* Generated by android-res.sh from the library R.txt with the ids of the app. */"
      print "package " pkg ";\n\npublic final class R {"
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
      print missing + 0 > countfile
    }' "$ANDROID_OUT/R.txt" "${rtxt[@]}" > "$GEN/${pkg//.//}/R.java"
  n_missing=$((n_missing + $(cat "$ANDROID_OUT/missing.txt")))
done
rm -f "$ANDROID_OUT/missing.txt"

echo "android-res.sh: $n_aars AARs, R for $APP_PACKAGE + $(echo $APP_R_PACKAGES | wc -w) app packages + ${#lib_pkgs[@]} library packages ($n_missing library symbols set to 0) -> $APK"
