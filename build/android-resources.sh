#!/usr/bin/env bash
# Puts the unpacked AARs' classes on the class path (target/classes) and runs Debian's aapt over
# src/main/res and the AARs' res/: R classes into generated-sources/r, the binary resources into
# resources.ap_, and Robolectric's test_config.properties pointing at them.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen"
res_args=(-S "$base/src/main/res")
packages=com.common.architecture
for file in "$target"/aar/*.aar; do
  aar=$target/aar/$(basename "$file" .aar)/
  if [ ! -d "$aar" ]; then
    unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes" -x 'META-INF/*' 2>/dev/null
    done
    # aapt (v1) knows no <id> shorthand in values files
    find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
# src/main/java holds com.common.architecture.R$drawable as a class of its own.
python3 - "$gen/com/common/architecture/R.java" <<'PY'
import re, sys
p = sys.argv[1]
s = open(p).read()
open(p, "w").write(re.sub(r"\n    public static final class drawable \{.*?\n    \}", "", s, flags=re.S))
PY
mkdir -p "$classes/com/android/tools"
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.pelnovo.live
PROPS
