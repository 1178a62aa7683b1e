#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin), from the project's folder.
# 1. Unpacks every AAR that copy-dependencies put into target/aars; their classes.jar and libs/*.jar
#    go into target/classes, so javac, surefire and the start see them.
# 2. aapt compiles src/main/res with the AARs' res into target/resources.ap_ and writes the R classes
#    (the app's and each AAR package's) into target/generated-sources/r.
# 3. Tells Robolectric where the compiled resources are (test_config.properties).
# Argument: the build's output folder (default target).
set -euo pipefail
cd "$(dirname "$0")/../.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes"; fi
    done
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ "$pkg" != "com.quarario.apacha" ] && [ "$pkg" != "com.quarario.editibrary" ]; then
    packages+=("$pkg")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
rm -rf "$T/generated-sources/r" && mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
# the committed com/quarario/apacha/Manifest.java is the class aapt makes from <permission>
rm -f "$T/generated-sources/r/com/quarario/apacha/Manifest.java"

echo "android_resource_apk=$(cd "$T" && pwd)/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
