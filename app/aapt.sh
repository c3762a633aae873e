#!/usr/bin/env bash
# Builds R.java for the app and for each library package, and the binary resource package that Robolectric loads,
# with Debian's aapt v1; then points Robolectric at it through com/android/tools/test_config.properties.
set -euo pipefail
app=$(cd "$(dirname "$0")" && pwd)
main=$app/../src/main
target=$app/target
# aapt v1 rejects a forward @id/ reference that aapt2 accepts: read the app's res from a copy with @+id/.
rm -rf "$target/res"; mkdir -p "$target"; cp -r "$main/res" "$target/res"
find "$target/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
res=(-S "$target/res")
packages=()
aars=$app/../android-libs/target/aar
for lib in "$aars"/*/; do
  if [ -d "$lib/res" ]; then res+=(-S "$lib/res"); fi
  if [ -d "$lib/res" ] || [ -s "$lib/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$lib/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/resources.ap_"
python3 "$app/fix-r.py" "$target/generated-sources/r" "$aars"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$main/AndroidManifest.xml
android_custom_package=com.minelix.security.twofactorauth
PROPS
