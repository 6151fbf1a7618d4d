#!/usr/bin/env bash
# Unpacks the aars that Maven copied to target/aar (their classes into target/classes),
# makes R with Debian's aapt from src/main/res and the aars' res folders, builds the
# native settings library, and writes Robolectric's test_config.properties.
set -eu
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/exploded $t/generated-sources/r $t/native $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $t/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/exploded/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  fi
  if [ -f "$dir/classes.jar" ]; then
    (cd $t/classes && unzip -qo "../exploded/$name/classes.jar")
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$extra"
# Robolectric reads the manifest inside resources.ap_: the tests' host app gives its merged manifest there.
if [ -f src/test/AndroidManifest.xml ]; then
  aapt package -f --auto-add-overlay -M src/test/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_
fi
if [ -d src/main/jni ]; then
  jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
  gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o $t/native/libandroida.so src/main/jni/*.c
fi
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/test/AndroidManifest.xml
android_custom_package=com.go.console
PROPS
