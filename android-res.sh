#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies
# has copied every AAR to target/aar-files/<group path>/<artifact>/<version>/.
#  0. unzips each AAR to target/aar/<group path>/<artifact>/<version>/
#  1. classes.jar (+ libs/*.jar) of each AAR -> target/classes (androidx.test AARs -> target/test-classes)
#  2. aapt (Debian's, v10 / API 29) links app res + every AAR res -> R.java for app + libraries, resources.ap_
#  3. writes com/android/tools/test_config.properties so Robolectric loads that resources apk
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
AAPT=${AAPT:-aapt}
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  if [ "$(id -u)" = 0 ]; then
    apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res >/dev/null
  else echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; fi
fi

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r" "$T/android"
(cd "$T/aar-files" && find . -name '*.aar' -printf '%h\n') | while read -r rel; do
  d="$T/aar/${rel#./}"
  [ -f "$d/AndroidManifest.xml" ] && continue
  mkdir -p "$d" && (cd "$d" && jar xf "$T/aar-files/$rel"/*.aar)
  # aapt2-era syntax that aapt 1 rejects: <id name=".."/> shorthand; format= on android: attrs in styleables
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
  # res dirs for API 30+ (-v30..-v99) may use framework resources aapt 10 (API 29) lacks: drop them
  [ -d "$d/res" ] && find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
  # aapt 1 rejects forward references to ids declared later in the same file: "@id/x" -> "@+id/x"
  [ -d "$d/res" ] && find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
  true  # an AAR without res/ (e.g. Volley) must not end the loop with status 1 under set -e
done
res_dirs=(); pkgs=()
# order matters for duplicate resources (first -S wins): material, appcompat, others, core last
mapfile -t aars < <(cd "$T/aar" && find . -name AndroidManifest.xml -printf '%h\n' | sed 's#^\./##' |
  awk '{p=5; if ($0 ~ /material/) p=1; else if ($0 ~ /appcompat\/appcompat\//) p=2; else if ($0 ~ /^androidx\/core\//) p=9; print p" "$0}' |
  sort | cut -d' ' -f2-)
for a in "${aars[@]}"; do
  d="$T/aar/$a"
  dest="$T/classes"; [[ $a == androidx/test/* ]] && dest="$T/test-classes"
  stamp="$dest/.aar/${a//\//_}"
  if [ ! -f "$stamp" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd "$dest" && jar xf "$j" && rm -f META-INF/MANIFEST.MF)
    done
    mkdir -p "$dest/.aar" && touch "$stamp"
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_dirs+=(-S "$d/res")
  # an R class only for libraries whose code uses one (non-empty R.txt)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && pkgs+=("$p")
done
# com.parse: the first commit holds its R.java (src/main/java/com/parse/R.java); that copy is built
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx 'com.parse' | sort -u | paste -sd: -)

rm -rf "$T/generated-sources/r"/*
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$extra" \
  -F "$T/android/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.taldenor.ondemand
PROPS
echo "android-res: ${#aars[@]} AARs, $(( ${#res_dirs[@]} / 2 )) res dirs, R for $(echo "$extra" | tr : '\n' | wc -l) library packages"
