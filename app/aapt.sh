#!/usr/bin/env bash
# Builds R.java for the app and for each library package, and the binary resource package that Robolectric loads,
# with Debian's aapt v1; then points Robolectric at it through com/android/tools/test_config.properties.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
main=$app/../src/main
target=$app/target
res=(-S "$main/res")
packages=()
for lib in "$app"/../android-libs/target/aar/*/; do
  if [ -d "$lib/res" ]; then
    res+=(-S "$lib/res")
    packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.minelix.security.twofactorauth
PROPS
