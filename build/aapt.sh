#!/bin/bash
# Packages the app's res/ plus the res/ of every unpacked AAR (target/aars/*) with Debian's aapt v1:
#  - target/generated-sources/r/**/R.java for the app package and for every AAR package with resources
#  - target/robolectric/resources.ap_ (binary resources + manifest) for Robolectric
#  - target/test-classes/com/android/tools/test_config.properties telling Robolectric where both are
# and copies every AAR's classes.jar (and libs/*.jar) contents into target/classes so that the
# compilers and surefire see them (Maven puts no AAR on a class path).
set -euo pipefail
shopt -s nullglob
: "${APP_PACKAGE:?}" "${BASEDIR:?}" "${TARGET:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

GEN=$TARGET/generated-sources/r
OUT=$TARGET/robolectric
rm -rf "$GEN" "$OUT"; mkdir -p "$GEN" "$OUT" "$TARGET/classes" "$TARGET/test-classes/com/android/tools"

# unzip the AARs that maven-dependency-plugin copied to target/aar-files
rm -rf "$TARGET/aars"; mkdir -p "$TARGET/aars"
for f in "$TARGET"/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$TARGET/aars/$n"
  unzip -qo "$f" -d "$TARGET/aars/$n" 'classes.jar' 'AndroidManifest.xml' 'R.txt' 'res/*' 'assets/*' 'libs/*' 2>/dev/null || true
done

# aapt v1 knows no res/navigation type: stage the app's res/ with navigation*/ files moved to xml*/,
# then alias R.xml.<graph> as R.navigation.<graph> in every R.java
STAGED=$TARGET/res-app
rm -rf "$STAGED"; cp -r "$BASEDIR/src/main/res" "$STAGED"
NAV_NAMES=()
for nd in "$STAGED"/navigation*; do
  xd="$STAGED/xml${nd#$STAGED/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do NAV_NAMES+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rmdir "$nd"
done

RES_ARGS=(-S "$STAGED")
ASSET_ARGS=()
PKGS=()
for d in "$TARGET"/aars/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "$d/res")
  fi
  if [ -f "$d/AndroidManifest.xml" ] && [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ] && PKGS+=("$pkg")
  fi
  [ -d "$d/assets" ] && ASSET_ARGS+=(-A "$d/assets")
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d "$TARGET/classes" -x 'META-INF/*' || [ $? -eq 1 ]; }  # 1: warnings (an empty jar)
  done
done
python3 "$BASEDIR/build/sanitize_res.py" --navigation "$STAGED"
python3 "$BASEDIR/build/sanitize_res.py" "$TARGET"/aars/*/res
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

"$AAPT" package -f -m --auto-add-overlay \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -J "$GEN" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$OUT/resources.ap_"

if [ ${#NAV_NAMES[@]} -gt 0 ]; then
  names=$(printf '%s\n' "${NAV_NAMES[@]}" | sort -u)
  find "$GEN" -name R.java | while read -r r; do
    python3 - "$r" $names <<'PY'
import re, sys
path, names = sys.argv[1], sys.argv[2:]
src = open(path).read()
m = re.search(r'public static final class xml \{(.*?)\n    \}', src, re.S)
fields = []
for n in names:
    f = re.search(r'public static (final )?int ' + re.escape(n) + r'=(0x[0-9a-fA-F]+);', m.group(1))
    fields.append('        public static %sint %s=%s;' % (f.group(1) or '', n, f.group(2)))
cls = '    public static final class navigation {\n' + '\n'.join(fields) + '\n    }\n'
i = src.rstrip().rfind('}')
open(path, 'w').write(src[:i] + cls + src[i:])
PY
  done
fi

cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PACKAGE
P
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$OUT/resources.ap_") bytes of resources.ap_"
