#!/usr/bin/env bash
# Resource step of the Maven build (exec-maven-plugin, generate-sources).
# Puts the classes of every AAR that the dependency plugin copied to target/aar into target/classes
# (Maven puts no AAR on a class path; the output directory is on every class path), then runs Debian's aapt over the app's res/ and every unpacked AAR's res/, and writes:
#   target/generated-sources/r/**/R.java  for the app's package and every other R package the code and the AARs use
#   target/app.ap_                         the resource apk Robolectric loads
#   target/test-classes/com/android/tools/test_config.properties  (Robolectric's pointer to manifest, apk and assets)
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
aars=$target/aar
rdir=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk

# R packages of the app beside com.netease.shengbo. The packages whose R.java is in src/main/java
# (crashcatcherlib, godlikeshare, urs.android.sfl) are not generated.
app_packages=(
  com.netease.cloudmusic.common
  com.netease.cloudmusic.commonui
  com.netease.cloudmusic.core
  com.netease.cloudmusic.core.share
  com.netease.cloudmusic.core.ishare
  com.netease.cloudmusic.core.webview
  com.netease.cloudmusic.perf
  com.netease.cloudmusic.network
  com.netease.cloudmusic.opensdk
  com.netease.cloudmusic.login
  com.netease.cloudmusic.appupdate
  com.afollestad.materialdialogs
)

for aar in "$aars"/*.aar; do
  dir=${aar%.aar}
  [ "$dir/AndroidManifest.xml" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "$aar") && touch "$dir/AndroidManifest.xml"
  # aapt 1 knows ids only in their <item type="id"> form
  [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' {} +
done

res_args=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
for dir in "$aars"/*/; do
  case $(basename "$dir") in test-*) continue ;; esac
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
done
extra=$(IFS=:; echo "${app_packages[*]}")

for jar in "$aars"/*/classes.jar; do
  name=$(basename "$(dirname "$jar")")
  out=$target/classes
  case $name in test-*) out=$target/test-classes ;; esac
  stamp="$out/META-INF/aar-$name"
  [ "$stamp" -nt "$jar" ] && continue
  mkdir -p "$out" && (cd "$out" && jar xf "$jar")
  # Kotlin 1.7 cannot read the module files of the test AARs (Kotlin 1.9 metadata); the tests need none
  [ "$out" = "$target/test-classes" ] && rm -f "$out"/META-INF/*.kotlin_module
  mkdir -p "$out/META-INF" && touch "$stamp"
done

rm -rf "$rdir"
mkdir -p "$rdir" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -I "$framework" "${res_args[@]}" \
  -J "$rdir" -F "$target/app.ap_" --extra-packages "$extra" --output-text-symbols "$target"
# The app's Manifest class (its permission names) stands in the sources.
rm -f "$rdir/com/netease/shengbo/Manifest.java"

# Each AAR's R holds only the symbols of its own R.txt, with the app's values (as the Android build does).
python3 - "$target/R.txt" "$rdir" "$aars"/*/ <<'PY'
import os, re, sys
values = {}
for line in open(sys.argv[1]):
    kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
    values[(rtype, name)] = (kind, value)
for aar in sys.argv[3:]:
    rtxt = os.path.join(aar, "R.txt")
    if not os.path.exists(rtxt) or not os.path.getsize(rtxt):
        continue
    package = re.search(r'package="([^"]+)"', open(os.path.join(aar, "AndroidManifest.xml")).read()).group(1)
    types = {}
    for line in open(rtxt):
        parts = line.split(" ", 3)
        if len(parts) == 4 and (parts[1], parts[2]) in values:
            types.setdefault(parts[1], []).append(parts[2])
    out = ["package %s;\n\npublic final class R {" % package]
    for rtype, names in sorted(types.items()):
        out.append("    public static final class %s {" % rtype)
        for name in names:
            kind, value = values[(rtype, name)]
            out.append("        public static final %s %s = %s;" % (kind, name, value))
        out.append("    }")
    out.append("}\n")
    folder = os.path.join(sys.argv[2], *package.split("."))
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, "R.java"), "w").write("\n".join(out))
PY

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/app.ap_
android_custom_package=com.netease.shengbo
EOF
