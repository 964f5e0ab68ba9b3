#!/usr/bin/env bash
# Build step run by Maven (generate-sources): copies the sources that are built (src/main/java less
# build/not-yet-built.txt), unpacks the AAR dependencies (classes into target/classes, resources for
# aapt) and has Debian's aapt make R for the app, its module packages and each library, plus the
# resource APK that Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t="$root/target"
aars="$t/aars"
un="$t/aar-unpacked"
gen="$t/generated-sources/aapt"
mkdir -p "$t/classes" "$gen" "$un"

# 1. sources that are built
rm -rf "$t/src-built"; mkdir -p "$t/src-built"
(cd "$root/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort) > "$t/all-sources.txt"
grep -v '^\s*#' "$root/build/not-yet-built.txt" | sed '/^\s*$/d' > "$t/skip.txt" || true
python3 - "$t/all-sources.txt" "$t/skip.txt" "$root/src/main/java" "$t/src-built" <<'PY'
import sys,os,shutil
alls,skip,src,dst=sys.argv[1:]
pats=[l.strip() for l in open(skip)]
def skipped(p): return any(p==s or p.startswith(s.rstrip('/')+'/') for s in pats)
for p in open(alls).read().split():
    if not skipped(p):
        os.makedirs(os.path.dirname(os.path.join(dst,p)),exist_ok=True)
        shutil.copy2(os.path.join(src,p),os.path.join(dst,p))
PY

# 2. AARs: classes, resources, packages
pkgs=()
resdirs=()
fw=/usr/share/android-framework-res/framework-res.apk
known="$un/framework-attrs.txt"
[ -s "$known" ] || aapt dump resources "$fw" | grep -oE 'android:attr/[A-Za-z_]+' | sed 's#android:attr/##' | sort -u > "$known"
for a in "$aars"/*.aar; do
  n=$(basename "$a" .aar)
  d="$un/$n"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ] || [ "$root/build/sanitize_res.py" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
    [ -d "$d/res" ] && python3 "$root/build/sanitize_res.py" "$d/res" "$known" "$d/removed-styleable-attrs.txt"
  fi
  if [ ! -f "$t/classes/.aar-$n" ]; then
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$t/classes" || true
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$t/classes" || true; done
    touch "$t/classes/.aar-$n"
  fi
  if [ -d "$d/res" ]; then resdirs+=(-S "$d/res"); fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done

# 3. the app's own module packages that code takes R from
modpkgs=$(grep -v '^\s*#' "$root/build/r-packages.txt" | sed '/^\s*$/d' | tr '\n' ':')
libpkgs=$(printf '%s\n' "${pkgs[@]}" | sort -u | tr '\n' ':')
rm -rf "$gen"; mkdir -p "$gen" "$t/android"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I "$fw" \
  -S "$root/src/main/res" "${resdirs[@]}" -A "$root/src/main/assets" \
  -J "$gen" --extra-packages "${modpkgs}${libpkgs%:}" \
  -F "$t/android/resources.ap_"
cat "$un"/*/removed-styleable-attrs.txt 2>/dev/null > "$t/removed-styleable-attrs.txt" || true
python3 "$root/build/patch_r.py" "$gen" "$t/removed-styleable-attrs.txt"

# 4. AARs that only the tests use: their classes go to a folder surefire adds
mkdir -p "$t/test-aar-classes"
for a in "$t"/test-aars/*.aar; do
  [ -f "$a" ] || continue
  unzip -q -o -d "$t/test-aar-classes" "$a" classes.jar 2>/dev/null && unzip -q -o "$t/test-aar-classes/classes.jar" -d "$t/test-aar-classes" && rm -f "$t/test-aar-classes/classes.jar" || true
done
