#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. unpacks the AARs that maven-dependency-plugin copied to target/aars (classes and resources);
#  2. makes R.java for the app and every library package, and the resource package Robolectric reads, with aapt;
#  3. copies the source files listed in build/sources.txt into target/staged/java, where the compilers read them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
staged=$t/staged
framework=/usr/share/android-framework-res/framework-res.apk

# 0. SmartRefreshLayout 2.x still names android.support classes: jetify its AARs once
jetify=()
for aar in "$t"/aars/refresh-*.aar; do [[ -f $aar.jetified-ok ]] || jetify+=("$aar"); done
if ((${#jetify[@]})); then
  java -cp "$t/jetifier/*" "$base/build/Jetify.java" "${jetify[@]}"
  for aar in "${jetify[@]}"; do touch "$aar.jetified-ok"; done
fi

# 1. AARs: classes.jar (and libs/*.jar) into aar-classes (aar-test-classes for androidx.test), res kept per AAR
mkdir -p "$staged/aar"
for aar in "$t"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$staged/aar/$name
  [[ -d $dir && $dir -nt $aar ]] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -qo "$aar" -d "$dir"
  case $name in monitor-*|core-1.6*) out=$staged/aar-test-classes ;; *) out=$staged/aar-classes ;; esac
  mkdir -p "$out"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -qo "$jar" -d "$out"
  done
  # aapt v1 refuses a format on attrs of the android: namespace, and <id> tags,
  [[ -d $dir/res ]] && find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's/<attr (format="[^"]*" )?name="android:([^"]*)"( format="[^"]*")?/<attr name="android:\2"/g' \
    -e 's/<id name="([^"]*)"( *)\/>/<item type="id" name="\1"\2\/>/g' {} +
  # nor ids that a layout names before it declares them
  [[ -d $dir/res ]] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
done
mkdir -p "$staged/aar-classes" "$staged/aar-test-classes"

# 2. R for the app and the library packages
res_dirs=(-S "$base/src/main/res")
[[ -d $base/stubs/res ]] && res_dirs+=(-S "$base/stubs/res")
packages=com.zxm.myandroidutil:updatelibrary
[[ -f $base/stubs/packages.txt ]] && packages+=:$(grep -v '^#' "$base/stubs/packages.txt" | paste -sd:)
for dir in "$staged"/aar/*/; do
  [[ -d $dir/res && -n $(ls -A "$dir/res") ]] || continue
  res_dirs+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [[ -n $pkg ]] && packages+=:$pkg
done
rm -rf "$staged/r"; mkdir -p "$staged/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$staged/r" -M "$base/src/main/AndroidManifest.xml" \
  "${res_dirs[@]}" -I "$framework" --extra-packages "$packages" -F "$staged/resources.ap_"
rm -f "$staged/r/zxm/android/driver/Manifest.java"   # the tree holds its own Manifest.java
mkdir -p "$staged/test-config/com/android/tools"
cat > "$staged/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$staged/resources.ap_
android_custom_package=zxm.android.driver
PROPS

# 3. the staged sources
rm -rf "$staged/java"; mkdir -p "$staged/java"
cd "$base/src/main/java"
shopt -s globstar nullglob
declare -A keep=()
while IFS= read -r line || [[ -n $line ]]; do
  line=${line%%#*}; line=${line%"${line##*[![:space:]]}"}
  [[ -z $line ]] && continue
  if [[ $line == !* ]]; then
    for f in ${line#!}; do unset "keep[$f]"; done
  else
    n=0
    for f in $line; do [[ -f $f ]] && keep[$f]=1 && n=1; done
    ((n)) || echo "build/sources.txt: nothing matches $line" >&2
  fi
done < "$base/build/sources.txt"
((${#keep[@]})) && printf '%s\0' "${!keep[@]}" | xargs -0 cp --parents -t "$staged/java"
echo "prepare: ${#keep[@]} source files staged"
