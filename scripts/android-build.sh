#!/bin/bash
# Unpacks the AARs that Maven copied, packages each program's resources with Debian's aapt,
# generates the R classes, writes Robolectric's test_config.properties per program, and makes
# the trust store and hosts file that point the code's fixed hosts at stubs.server.ReplacementServer.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# package name and resource folder of each program
declare -A PACKAGES=([sports]=com.obbero.basketball.rssreader [news]=com.example.conservativenewstwo [trends]=com.obbero.whatstrending)

mkdir -p $T/aar $T/classes $T/generated-sources/aapt
LIB_RES=()
EXTRA=()
for aar in $T/aar-files/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
        unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
        for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    fi
    [ -d "$dir/res" ] && LIB_RES+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        EXTRA+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
EXTRA_PACKAGES=$(IFS=:; echo "${EXTRA[*]}")

for program in sports news trends; do
    pkg=${PACKAGES[$program]}
    out=$T/programs/$program
    mkdir -p "$out/config/com/android/tools" "$out/gen"
    sed "s/com\.obbero\.basketball\.rssreader/$pkg/g" src/main/AndroidManifest.xml > "$out/AndroidManifest.xml"
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M "$out/AndroidManifest.xml" -S src/main/programs/$program/res -S src/main/res "${LIB_RES[@]}" \
        -A src/main/assets -I $FRAMEWORK -J "$out/gen" -F "$out/resources.ap_" \
        --custom-package app.shared.core --extra-packages "$EXTRA_PACKAGES"
    cat > "$out/config/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/$out/AndroidManifest.xml
android_custom_package=app.shared.core
EOF
done
# The resource ids are the same in every program (the same names, pinned by public.xml).
rm -rf $T/generated-sources/aapt && cp -r $T/programs/sports/gen $T/generated-sources/aapt

# The replacement server's host names resolve to this machine; its certificate is trusted.
R=$T/replacement
HOSTS=stubs/data/server/hosts.txt
if [ -f $HOSTS ] && { [ ! -f $R/keystore.p12 ] || [ $HOSTS -nt $R/keystore.p12 ]; }; then
    mkdir -p $R && rm -f $R/keystore.p12
    { echo "127.0.0.1 localhost"; grep -v '^\s*$' $HOSTS | sed 's/^/127.0.0.1 /'; } > $R/hosts
    keytool -genkeypair -keystore $R/keystore.p12 -storetype PKCS12 -storepass changeit -keypass changeit \
        -alias replacement -keyalg RSA -dname CN=replacement -validity 3650 \
        -ext "SAN=$(grep -v '^\s*$' $HOSTS | sed 's/^/dns:/' | paste -sd, -)" 2>/dev/null
fi
touch $T/BUILD_READY
