#!/bin/bash
# android-gen.sh BASEDIR BUILDDIR PACKAGE [EXTRA_APP_PACKAGES]     (aapt2 version; exec-maven-plugin, generate-sources)
#   EXTRA_APP_PACKAGES: colon-separated further packages that get a copy of the app's R
#                       (here com.dordetro:com.dordetro.mipicker:com.dordetro.photopicker)
# 0. unzips each AAR copied to BUILDDIR/aar-files/ (aar-test-files/) into BUILDDIR/aar[-test]/<g>-<a>/
#    and runs res-compat2.py on the AAR res (only <macro> expansion: Debian's aapt2 is the Android 10 one)
# 1. unzips every AAR classes.jar (+ libs/*.jar) into BUILDDIR/classes (test AARs: BUILDDIR/test-classes)
# 2. framework to link against: android-all 14's resources.arsc (unpacked by the pom to BUILDDIR/framework-res),
#    rewritten by fix-framework-arsc.py (sparse type chunks -> dense; aapt2 2.19 segfaults on sparse ones),
#    zipped with its AndroidManifest.xml into BUILDDIR/framework-res-aapt2.apk   (FRAMEWORK_RES overrides)
# 3. aapt2 compile: each AAR res dir -> BUILDDIR/aapt2/lib/<g>-<a>.zip, the app res -> BUILDDIR/aapt2/app.zip
# 4. aapt2 link: libraries as overlays (-R, alphabetical), the app as the last overlay (it wins every clash),
#    --auto-add-overlay, -I framework, R.java for PACKAGE + EXTRA_APP_PACKAGES + every AAR package with a
#    non-empty R.txt into BUILDDIR/generated-sources/r, the apk into BUILDDIR/resources.ap_, R.txt into BUILDDIR/R.txt.
#    Pinned ids: res/values/public.xml (if present) and/or BASEDIR/src/main/stable-ids.txt (--stable-ids, if present).
set -euo pipefail
B="$1"; T="$2"; PKG="$3"; APPX="${4:-}"
HERE="$(cd "$(dirname "$0")" && pwd)"
# -1. the sources that build: src/main/java and stubs/android less the paths on leave-out.txt, into BUILDDIR/java-src;
#     the tests (src/test/java and the stub backend, stubs/server) likewise into BUILDDIR/test-src
python3 "$HERE/select-sources.py" "$B/src/main/java:$B/stubs/android" "$T/java-src" "${LEAVE_OUT:-$B/leave-out.txt}"
python3 "$HERE/select-sources.py" "$B/src/test/java:$B/stubs/server" "$T/test-src" "${LEAVE_OUT:-$B/leave-out.txt}"
AAPT2=${AAPT2:-aapt2}
command -v "$AAPT2" >/dev/null || { echo "aapt2 missing: apt-get install aapt (Debian's package ships /usr/bin/aapt2)" >&2; exit 1; }

unjar() {  # unjar ZIP DESTDIR  (unzip where present, else the JDK's jar)
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -q -o "$1" -d "$2" -x 'META-INF/MANIFEST.MF'
  else (cd "$2" && jar xf "$1" && rm -f META-INF/MANIFEST.MF); fi
}
# 0.
changed=()
for kind in aar-files:aar aar-test-files:aar-test; do
  src=$T/${kind%%:*}; dst=$T/${kind##*:}
  for f in "$src"/*.aar; do
    [ -f "$f" ] || continue
    d=$dst/$(basename "$f" .aar)
    if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
      rm -rf "$d"; unjar "$f" "$d"; touch "$d"/classes.jar 2>/dev/null; [ -d "$d/res" ] && changed+=("$d/res")
    fi
  done
done
if [ ${#changed[@]} -gt 0 ]; then python3 "$HERE/res-compat2.py" "${changed[@]}"; fi
# 1.
n=0
for kind in aar:classes aar-test:test-classes; do
  src=${kind%%:*}; dst=$T/${kind##*:}
  stamp=$dst/.aar-classes.stamp
  [ -d "$T/$src" ] || continue
  if [ -f "$stamp" ] && [ -z "$(find "$T/$src" -name '*.jar' -newer "$stamp" | head -1)" ]; then continue; fi
  for j in "$T/$src"/*/classes.jar "$T/$src"/*/libs/*.jar; do
    [ -f "$j" ] || continue; unjar "$j" "$dst"; n=$((n+1))
  done
  touch "$stamp"
done
echo "android-gen: unzipped $n AAR jars"
# 2.
FW=${FRAMEWORK_RES:-$T/framework-res-aapt2.apk}
if [ -z "${FRAMEWORK_RES:-}" ] && [ ! -f "$FW" ]; then
  [ -f "$T/framework-res/resources.arsc" ] || { echo "$T/framework-res/resources.arsc missing (framework-res unpack step of the pom)" >&2; exit 1; }
  mkdir -p "$T/framework-res-aapt2"
  python3 "$HERE/fix-framework-arsc.py" "$T/framework-res/resources.arsc" "$T/framework-res-aapt2/resources.arsc"
  cp "$T/framework-res/AndroidManifest.xml" "$T/framework-res-aapt2/"
  jar --create --no-manifest --no-compress --file "$FW" -C "$T/framework-res-aapt2" resources.arsc -C "$T/framework-res-aapt2" AndroidManifest.xml
fi
# 3.
mkdir -p "$T/aapt2/lib"
libs=(); extra=(); jobs=()
for d in "$T"/aar/*/; do
  d=${d%/}; name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    z=$T/aapt2/lib/$name.zip
    if [ ! -f "$z" ] || [ -n "$(find "$d/res" -newer "$z" | head -1)" ]; then jobs+=("$d/res" "$z"); fi
    libs+=(-R "$z")
  fi
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && extra+=("$p")
  fi
done
if [ ${#jobs[@]} -gt 0 ]; then
  printf '%s\n' "${jobs[@]}" | xargs -r -d '\n' -P "$(nproc)" -n 2 sh -c '"$0" compile --dir "$1" -o "$2" || { rm -f "$2"; echo "aapt2 compile $1 failed" >&2; exit 255; }' "$AAPT2"
  echo "android-gen: aapt2 compiled $(( ${#jobs[@]} / 2 )) library res dirs"
fi
rm -f "$T/aapt2/app.zip"
"$AAPT2" compile --dir "$B/src/main/res" -o "$T/aapt2/app.zip"
# 4.
[ -n "$APPX" ] && extra+=($(echo "$APPX" | tr ':' ' '))
extra_csv=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd: -)
stable=(); [ -f "$B/src/main/stable-ids.txt" ] && stable=(--stable-ids "$B/src/main/stable-ids.txt")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT2" link -o "$T/resources.ap_" -I "$FW" --manifest "$B/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${libs[@]}" -R "$T/aapt2/app.zip" "${stable[@]}" "${assets[@]}" \
  --java "$T/generated-sources/r" ${extra_csv:+--extra-packages "$extra_csv"} \
  --output-text-symbols "$T/R.txt" 2> >(grep -v "resources.arsc in APK .* is compressed\|Unknown chunk type '200'" >&2)
echo "android-gen: aapt2 linked $(( ${#libs[@]} / 2 )) library res dirs; R for $PKG + $(echo "$extra_csv" | tr ':' '\n' | grep -c .) more packages; $T/resources.ap_"
