#!/bin/bash
# Prepares an Android module for a plain-Maven build (run by exec-maven-plugin in generate-sources).
#  0. builds target/aar/android-supplement.apk: the public framework resources of API 30+ (lStar,
#     system_* colours, ...) that Debian's framework-res.apk (API 29) lacks, with their real IDs
#     taken from android-all's android.R classes, so aapt v1 can link AAR resources that use them
#  1. explodes every AAR listed by maven-dependency-plugin:build-classpath (target/aar/*.path):
#     classes.jar (+ libs/*.jar) of main AARs  -> target/classes       (so javac/kotlinc/surefire see them)
#     classes.jar of test-only AARs             -> target/test-classes  (e.g. androidx.test:monitor)
#  2. copies src/main/res + every AAR's res/ to target/aar/res/*, rewrites aapt2-only syntax
#     (tools/aapt1-fixup.pl), runs Debian's aapt once -> app R.java, R.txt, target/resources.ap_
#  3. writes one R.java per AAR package with that AAR's symbols (tools/lib-r.pl)
#  4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
#  5. copies src/main/java less the files named in build-excluded.txt to target/src-main (what is compiled)
# usage: android-prep.sh <basedir> <builddir> <app-package>
set -euo pipefail
shopt -s inherit_errexit   # errors inside $(explode ...) must stop the build too
BASE=$1; OUT=$2; PKG=$3
TOOLS=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip perl javap; do
  command -v $t >/dev/null || { echo "android-prep: '$t' missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "android-prep: $FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
AAR=$OUT/aar
mkdir -p "$AAR/x" "$OUT/classes" "$OUT/test-classes"
quiet_aapt() { # aapt prints one 'ResourceType W' line per lookup that misses a package of the
               # android group (framework + supplement): pure noise
  local rc=0; aapt "$@" > "$AAR/aapt.log" 2>&1 || rc=$?
  grep -v -e 'ResourceType W' -e '^$' -e 'Package not found for resource #0101' "$AAR/aapt.log" >&2 || true
  return $rc
}

# ---- 0. API 30+ supplement for framework-res.apk ----
SUPP=$AAR/android-supplement.apk
if [ ! -f "$SUPP" ]; then
  ANDROID_ALL=$(cat "$AAR/android-all.path" 2>/dev/null || true)
  [ -f "$ANDROID_ALL" ] || { echo "android-prep: org.robolectric:android-all (scope provided) not found by maven-dependency-plugin" >&2; exit 1; }
  S=$AAR/supplement; rm -rf "$S"; mkdir -p "$S/res/values"
  aapt dump resources "$FRAMEWORK" 2>/dev/null \
    | perl -ne 'print "$2\n" if /spec resource (0x\w+) android:([^:]+): flags=(0x\w+)/ && hex($3) & 0x40000000' \
    | perl -pe 's{^(style/.*)}{ (my $x=$1) =~ s/\./_/g; $x }e' > "$S/known.txt"
  classes=(); for t in attr color dimen string bool integer id style; do classes+=("android.R\$$t"); done
  javap -constants -cp "$ANDROID_ALL" "${classes[@]}" > "$S/javap.txt"
  perl -e '
    my ($known, $javap, $dir) = @ARGV; my %k; open K, $known or die; while (<K>) { chomp; $k{$_} = 1 }
    my ($t, @pub, @def); open J, $javap or die;
    while (<J>) {
      if (/class android\.R\$(\w+)/) { $t = $1; next }
      next unless /static final int (\w+) = (-?\d+);/; my ($n, $id) = ($1, $2);
      next if $k{"$t/$n"} || $id >> 24 != 1;
      my $name = $n; $name =~ s/_/./g if $t eq "style";
      push @pub, sprintf(q{  <public type="%s" name="%s" id="0x%08x"/>}, $t, $name, $id);
      push @def,
        $t eq "attr"    ? qq{  <attr name="$n" format="} . ($n eq "lStar" ? "float" : "reference|string|integer|boolean|color|float|dimension|fraction") . qq{"/>} :
        $t eq "color"   ? qq{  <color name="$n">#ff808080</color>} :
        $t eq "dimen"   ? qq{  <dimen name="$n">0dp</dimen>} :
        $t eq "string"  ? qq{  <string name="$n">$n</string>} :
        $t eq "bool"    ? qq{  <bool name="$n">false</bool>} :
        $t eq "integer" ? qq{  <integer name="$n">0</integer>} :
        $t eq "id"      ? qq{  <item type="id" name="$n"/>} :
                          qq{  <style name="$name" parent=""/>};
    }
    open P, ">$dir/public.xml"; print P "<resources>\n", join("\n", @pub), "\n</resources>\n";
    open D, ">$dir/defs.xml";   print D "<resources>\n", join("\n", @def), "\n</resources>\n";
  ' "$S/known.txt" "$S/javap.txt" "$S/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$S/AndroidManifest.xml"
  # -x: package id 0x01 ("extending" the framework); IDs come from <public>
  quiet_aapt package -f -x -M "$S/AndroidManifest.xml" -S "$S/res" -F "$SUPP"
fi

# ---- 1. explode AARs ----
# explode <path-file> <classes-dir>: prints the exploded dirs in resolution order
explode() {
  [ -s "$1" ] || return 0
  { tr ":" "\n" < "$1"; echo; } | while IFS= read -r f; do
    [ -n "$f" ] || continue
    name=$(basename "$f" .aar)
    d=$AAR/x/$name
    if [ ! -f "$d/.exploded" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -qq -o "$f" -d "$d" -x "jni/*" "prefab/*" 2>/dev/null   # (unzip warns when an -x pattern matches nothing)
      touch "$d/.exploded"
    fi
    stamp=$2/.aar-stamps/$name
    # a stamp whose classes are gone (a compiler's stale-class clean-up) is redone
    if [ -f "$stamp" ] && [ -f "$d/classes.jar" ] && ! (unzip -Z1 "$d/classes.jar" | grep '\.class$' | (cd "$2" && xargs -r ls >/dev/null 2>&1)); then
      rm -f "$stamp"
    fi
    if [ ! -f "$stamp" ]; then
      [ -f "$d/classes.jar" ] && unzip -qq -o "$d/classes.jar" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qq -o "$j" -d "$2" -x 'META-INF/MANIFEST.MF' 2>/dev/null; done
      mkdir -p "$2/.aar-stamps"; touch "$stamp"
    fi
    echo "$d"
  done
}
MAIN_DIRS=$(explode "$AAR/main.path" "$OUT/classes")
# test-only AARs = test list minus main list
{ grep -vxFf <(tr ':' '\n' < "$AAR/main.path") <(tr ':' '\n' < "$AAR/test.path") || true; } | paste -sd: > "$AAR/test-only.path"
explode "$AAR/test-only.path" "$OUT/test-classes" >/dev/null

# ---- 2. resources: copy, fix up for aapt v1, link once ----
RES=$AAR/res
rm -rf "$RES"; mkdir -p "$RES"
RES_ARGS=()
if [ -d "$BASE/src/main/res" ]; then cp -r "$BASE/src/main/res" "$RES/0-app"; RES_ARGS+=(-S "$RES/0-app"); fi
LIBS=()
for d in $MAIN_DIRS; do
  name=$(basename "$d")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then cp -r "$d/res" "$RES/$name"; RES_ARGS+=(-S "$RES/$name"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && [ "$p" != "$PKG" ] && LIBS+=("$p=$d/R.txt")
  fi
done
perl "$TOOLS/aapt1-fixup.pl" "$RES"
GEN=$OUT/generated-sources/r
rm -rf "$GEN"; mkdir -p "$GEN"
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
quiet_aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -I "$SUPP" \
  -J "$GEN" --output-text-symbols "$AAR" -F "$OUT/resources.ap_"

# ---- 3. one R per AAR package ----
perl "$TOOLS/lib-r.pl" "$AAR/R.txt" "$GEN" "${LIBS[@]}"

# ---- 4. Robolectric binary-resources config ----
CFG=$OUT/test-classes/com/android/tools
mkdir -p "$CFG"
{
  echo "android_merged_manifest=$BASE/src/main/AndroidManifest.xml"
  echo "android_resource_apk=$OUT/resources.ap_"
  [ -d "$BASE/src/main/assets" ] && echo "android_merged_assets=$BASE/src/main/assets"
  echo "android_custom_package=$PKG"
} > "$CFG/test_config.properties"
# ---- 5. sources: src/main/java less the files listed in build-excluded.txt ----
SRC=$OUT/src-main
rm -rf "$SRC"; cp -r "$BASE/src/main/java" "$SRC"
grep -v -e '^#' -e '^[[:space:]]*$' "$BASE/build-excluded.txt" | sed 's/[[:space:]].*//' | (cd "$SRC" && xargs -r rm -f --)
echo "android-prep: $(echo "$MAIN_DIRS" | wc -w) AARs, R for $PKG + ${#LIBS[@]} library packages"
