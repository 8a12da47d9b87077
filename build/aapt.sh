#!/bin/bash
# Generates R for the app, com.fenrorio.lazypay and every unpacked library, writes the resource
# apk that Robolectric reads, and the test_config.properties that points Robolectric at it.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p src/main/res src/main/assets $T/generated-sources/r $T/test-classes/com/android/tools
args=() pkgs=com.fenrorio.lazypay
# unpack each AAR once; its classes go on the class path through target/classes (test-only ones: test-classes)
for f in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$f" .aar)
  [ -d "$d" ] && continue
  python3 -m zipfile -e "$f" "$d"
  out=$T/classes; case "$d" in *androidx.test*) out=$T/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && python3 -m zipfile -e "$j" "$out"; done
done
for d in $T/aars/*/; do
  case "$d" in *androidx.test*) continue;; esac
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$pkgs" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.daltenor.scootsy
P
