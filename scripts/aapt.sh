#!/usr/bin/env bash
# Links the app's resources with the unpacked AARs' resources through Debian's aapt: writes the R
# classes (target/generated-sources/r), the resource APK that Robolectric reads, and its config.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
out=target/generated-sources/r
cfg=target/test-classes/com/android/tools
mkdir -p "$out" "$cfg" target/res-aar
args=(-S src/main/res)
packages=(cn.jiguang.imui.chatinput cn.jiguang.imui)
mkdir -p target/classes
for file in target/aar/*.aar; do
  name=$(basename "$file" .aar)
  aar=target/aar/$name
  rm -rf "$aar"; unzip -qo "$file" classes.jar 'res/*' AndroidManifest.xml -d "$aar" 2>/dev/null || true
  # Maven puts no AAR on a class path: its classes go where javac and the tests look.
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -x 'META-INF/*' -d target/classes
  [ -d "$aar/res" ] || continue
  case $name in support-*) continue ;; esac  # classes only (their resources clash with androidx)
  # This aapt does not know <id name=".."/> nor attributes newer than its framework: copy and mend.
  rm -rf "target/res-aar/$name"; cp -r "$aar/res" "target/res-aar/$name"
  find "target/res-aar/$name" -name '*.xml' -path '*values*' -exec \
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
  args+=(-S "target/res-aar/$name")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -A src/main/assets \
  -I "$framework" "${args[@]}" -J "$out" --extra-packages "$extra" -F target/resources.ap_
root=$(pwd)
cat > "$cfg/test_config.properties" <<CFG
android_resource_apk=$root/target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.obvenia.im
CFG
