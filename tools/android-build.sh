#!/usr/bin/env bash
# Unpacks the aar dependencies, makes R.java for the app and every library package with Debian's
# aapt, the resource apk and manifest that Robolectric reads, and puts the aar classes on the
# class path. Called by the pom (generate-sources) as: android-build.sh <app package> <extra packages>
set -euo pipefail
app_package=$1
extra_packages=$2
out=target/android
rm -rf "$out/aar" "$out/test-aar" target/generated-sources/r
mkdir -p "$out/aar" target/generated-sources/r target/classes target/test-classes/com/android/tools

res_args=() packages=(${extra_packages//:/ }) n=0
IFS=: read -ra aars < "$out/aars.txt" || true
for aar in "${aars[@]}"; do
  n=$((n + 1))
  dir=$out/aar/$(printf %02d $n)-$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
  done
done
extra=$(printf '%s\n' "${packages[@]}" | grep -vx "$app_package" | sort -u | paste -sd:)

cp src/main/AndroidManifest.xml "$out/AndroidManifest.xml"
# Several -S are overlays where the left-most wins: the app's resources first.
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$out/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res_args[@]}" \
  -J target/generated-sources/r \
  --extra-packages "$extra" \
  -F "$out/resources.ap_"

# Test-only aars (androidx.test and the like) go on the test class path, without their Kotlin
# module files, which this Kotlin compiler can't read.
IFS=: read -ra all_aars < "$out/aars-all.txt" || true
for aar in "${all_aars[@]}"; do
  grep -qF "$aar" "$out/aars.txt" && continue
  unzip -qo "$aar" classes.jar -d "$out/test-aar"
  unzip -qo "$out/test-aar/classes.jar" -d target/test-classes -x 'META-INF/*.kotlin_module'
done

base=$(pwd)
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$base/$out/AndroidManifest.xml
android_resource_apk=$base/$out/resources.ap_
android_custom_package=$app_package
EOF
