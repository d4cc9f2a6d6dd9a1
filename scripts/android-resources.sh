#!/usr/bin/env bash
# Maven puts no AAR on a class path and has no Android resource step: this script, run by the build
# in generate-sources, unpacks each AAR's classes into the class folders and compiles the app's
# res/ together with the AARs' res/ with Debian's aapt, making the R classes, the resource package
# and the test_config.properties that Robolectric reads.
# Usage: android-resources.sh BUILD_DIR
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
framework=/usr/share/android-framework-res/framework-res.apk
app_package=ir.synolio.karabama.services
mkdir -p "$out/aar" "$out/classes" "$out/test-classes/com/android/tools"

main_aars=$(tr ':' '\n' < "$out/aars-main.txt" | grep -v '^$' || true)
test_aars=$(tr ':' '\n' < "$out/aars-test.txt" | grep -v '^$' || true)

# Unpack each AAR once; its classes go to the main or (test-only AARs) the test class folder.
unpack() { # aar, classes-dir
  local aar=$1 dest=$2 dir
  dir="$out/aar/$(basename "$aar" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest" || true
    done
    # aapt v1 reads no newer value syntax: rewrite the copies only.
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e \
        's#<attr format="[^"]*" (name="android:[^"]*")#<attr $1#g; s#(<attr name="android:[^"]*")\s+format="[^"]*"#$1#g' {} +
      find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  echo "$dir"
}

res_args=()
packages=()
for aar in $main_aars; do
  dir=$(unpack "$aar" "$out/classes")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
for aar in $test_aars; do
  case " $main_aars " in *" $aar "*) continue ;; esac
  unpack "$aar" "$out/test-classes" > /dev/null
done

# aapt runs again only when the app's resources, the manifest or the AAR list change.
stamp=$( (cat "$out/aars-main.txt"; find "$base/src/main/res" "$base/src/main/AndroidManifest.xml" -type f \
  -exec sha1sum {} + | sort) | sha1sum | cut -d' ' -f1)
if [ "$(cat "$out/android-resources.stamp" 2>/dev/null)" != "$stamp" ]; then
  gen="$out/generated-sources/aapt"
  rm -rf "$gen"; mkdir -p "$gen" "$out/android"
  extra=$(printf '%s\n' "${packages[@]}" | grep -v "^$app_package\$" | sort -u | paste -sd: -)
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    --min-sdk-version 21 --target-sdk-version 34 \
    -J "$gen" -F "$out/android/resources.ap_"
  # R classes depend on nothing else: compiled here, once, into the main class folder.
  find "$gen" -name R.java > "$out/r-sources.txt"
  javac -nowarn -encoding UTF-8 --release 17 -d "$out/classes" @"$out/r-sources.txt"
  # javac inlines R's ids: forget its incremental state so the Java sources are compiled again.
  rm -rf "$out/maven-status/maven-compiler-plugin/compile"
  echo "$stamp" > "$out/android-resources.stamp"
fi

cat > "$out/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/android/resources.ap_
android_custom_package=$app_package
EOF
