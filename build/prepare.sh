#!/usr/bin/env bash
# Run by Maven in generate-sources. Prepares what Maven can't do itself:
#  1. target/src/main: src/main/java less the files listed in left-out.txt;
#  2. the classes of every AAR (classes.jar and libs/*.jar) into target/classes
#     (test-only AARs into target/test-classes);
#  3. R for this app's packages and the libraries' (aapt, API-29 framework-res)
#     and the resource APK that Robolectric reads (test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
T=$top/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# the R packages this app's own code imports, all served from src/main/res
OWN_PACKAGES="com.syvetor.step com.syvetor.basis com.yao.guang com.yao.guang.base com.yao.guang.adsource.csjsource"
APP_PACKAGE=com.syvetor.step

# 1. sources
rm -rf "$T/src/main"
mkdir -p "$T/src/main"
cp -r src/main/java/. "$T/src/main/"
sed -e 's/#.*//' -e 's/[[:space:]].*//' left-out.txt | while read -r f; do
    [ -n "$f" ] && rm -f "$T/src/main/$f"
done

# 2. AAR classes
mkdir -p "$T/classes" "$T/test-classes" "$T/aar-x"
extract_classes() { # aar dest
    local aar=$1 dest=$2 x
    x=$T/aar-x/$(basename "$aar" .aar)
    if [ ! -f "$x.done" ]; then
        rm -rf "$x"; mkdir -p "$x"
        unzip -qo "$aar" -d "$x"
        touch "$x.done"
    fi
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
        [ -f "$jar" ] || continue
        unzip -qqo "$jar" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
    done
    return 0
}
for aar in "$T"/aars/main/*.aar; do extract_classes "$aar" "$T/classes"; done
# ARouter jetified for AndroidX, as an Android build with Jetifier on does: the API in place,
# the compiler into a local repository that kapt reads
find "$T"/classes/com/alibaba/android/arouter -name '*.class' -print0 | xargs -0 python3 build/jetify.py
repo=$T/local-repo/com/alibaba/arouter-compiler/1.5.2-androidx
if [ ! -f "$repo/arouter-compiler-1.5.2-androidx.jar" ]; then
    rm -rf "$T/arouter/x"; mkdir -p "$T/arouter/x" "$repo"
    (cd "$T/arouter/x" && unzip -qq ../arouter-compiler-1.5.2.jar)
    classes=(com/alibaba/android/arouter/compiler/processor/RouteProcessor.class
        com/alibaba/android/arouter/compiler/processor/AutowiredProcessor.class
        com/alibaba/android/arouter/compiler/utils/Consts.class)
    (cd "$T/arouter/x" && python3 "$top/build/jetify.py" "${classes[@]}")
    cp "$T/arouter/arouter-compiler-1.5.2.jar" "$repo/arouter-compiler-1.5.2-androidx.jar"
    (cd "$T/arouter/x" && jar uf "$repo/arouter-compiler-1.5.2-androidx.jar" "${classes[@]}")
    sed 's#<version>1.5.2</version>#<version>1.5.2-androidx</version>#' "$T/arouter/arouter-compiler-1.5.2.pom" \
        > "$repo/arouter-compiler-1.5.2-androidx.pom"
fi
for aar in "$T"/aars/test/*.aar; do
    [ -f "$T/aars/main/$(basename "$aar")" ] || extract_classes "$aar" "$T/test-classes"
done

# 3. resources: library res fixed for aapt v1, then one aapt run
rm -rf "$T/aar-res"
mkdir -p "$T/aar-res" "$T/generated-sources/r"
res_args=(-S src/main/res)
extra=$(echo $OWN_PACKAGES | tr ' ' ':')
for aar in "$T"/aars/main/*.aar; do
    x=$T/aar-x/$(basename "$aar" .aar)
    if [ -s "$x/R.txt" ]; then
        pkg=$(grep -o -m1 'package="[^"]*"' "$x/AndroidManifest.xml" | sed 's/package="//; s/"//')
        extra="$extra:$pkg"
    fi
    [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ] || continue
    r=$T/aar-res/$(basename "$aar" .aar)/res
    mkdir -p "$r"
    cp -r "$x/res/." "$r/"
    for d in "$r"/*-v*; do
        v=$(echo "$d" | grep -o -- '-v[0-9]*$' | tr -dc 0-9 || true)
        [ -n "$v" ] && [ "$v" -ge 30 ] && rm -rf "$d"
    done
    find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*"[[:space:]]+(name="android:)#<attr \1#g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
    find "$r" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
    res_args+=(-S "$r")
done
echo "$extra" > "$T/extra-packages.txt"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$FRAMEWORK" -J "$T/generated-sources/r" \
    --extra-packages "$extra" -F "$T/resources.ap_"

conf=$T/test-classes/com/android/tools
mkdir -p "$conf"
{
    echo "android_merged_manifest=$top/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$T/resources.ap_"
    echo "android_custom_package=$APP_PACKAGE"
    if [ -d src/main/assets ]; then echo "android_merged_assets=$top/src/main/assets"; fi
} > "$conf/test_config.properties"
