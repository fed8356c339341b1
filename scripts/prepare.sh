#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars: their classes go to
#     target/classes, their res (with the fixes Debian's aapt needs) to target/aar/<name>/res;
#  2. runs aapt over the app's res and every library's res: R.java for the app and each library
#     package in target/generated-sources/r, and the resource APK target/resources.ap_ for Robolectric;
#  3. lays out target/build-src: links to the sources named by the list file ($1: build.list, or "all").
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
LIST=${1:-build.list}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r

for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
  # Kotlin finds the top-level functions of a library (core-ktx's children, ...) through its module file
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
  fi
  touch "$dir/.done"
done

# aapt: app res first (highest priority), then each library's
resargs=(); pkgs=()
[ -d src/main/res ] && resargs+=(-S src/main/res)
for dir in $T/aar/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resargs+=(-S "$dir/res"); fi
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
done
extra_pkgs=$(printf '%s\n' "${pkgs[@]}" $(cat src/main/extra-packages.txt 2>/dev/null) | sort -u | paste -sd: -)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  "${resargs[@]}" "${assets[@]}" --extra-packages "$extra_pkgs" -I $FRAMEWORK -F $T/resources.ap_

# the sources in the build
python3 - "$LIST" <<'PY'
import os, sys, shutil
lst = sys.argv[1]
out = 'target/build-src'
shutil.rmtree(out, ignore_errors=True)
def files(entry):
    rec = entry.endswith('/**')
    p = entry[:-3] if rec else entry.rstrip('/')
    if os.path.isfile(p):
        return [p]
    found = []
    for root, dirs, fs in os.walk(p):
        found += [os.path.join(root, f) for f in fs if f.endswith(('.kt', '.java'))]
        if not rec:
            break
    return found
if lst == 'all':
    # everything but what the README leaves out on purpose
    entries = ['src/main/java/**', 'stubs/**', '-stubs/server/**', '-src/main/java/ui/SlidingHelper.java']
else:
    entries = [l.split('#')[0].strip() for l in open(lst)]
chosen = {}
for e in filter(None, entries):
    if e.startswith('-'):
        drop = set(files(e[1:]))
        chosen = {k: v for k, v in chosen.items() if v not in drop}
        continue
    for f in files(e):
        rel = f.split('/java/', 1)[1] if '/java/' in f else f.split('/', 1)[1]
        chosen[rel] = f
for rel, f in chosen.items():
    dst = os.path.join(out, rel)
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    os.symlink(os.path.abspath(f), dst)
print(f'build-src: {len(chosen)} source files from {lst}')
PY
