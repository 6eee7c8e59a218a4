#!/usr/bin/env bash
# Called by the pom at generate-sources ($1 = the build folder): unpacks each aar that Maven copied,
# puts the classes of its classes.jar (and libs/) where Kotlin, javac and Surefire see them, then
# makes the app's R classes and resource package with Debian's aapt from src/main/res, the stubs'
# res and every aar's res.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
mkdir -p "$out" && out=$(cd "$out" && pwd)
unpack() { # $1 = folder of aar files, $2 = where their classes go
  mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$out/aars/$(basename "$f" .aar)
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$2" && jar xf "$j")
    done
  done
  rm -rf "$2/META-INF"
}
unpack "$out/aar-files/main" "$out/classes"
unpack "$out/aar-files/test" "$out/test-classes"
res=$out/aar-res
rm -rf "$res" "$out/generated-sources/r"
mkdir -p "$res" "$out/generated-sources/r"
args=(-S "$root/src/main/res" -S "$root/stubs/res")
pkgs=(com.zero.magicshow)
for f in "$out"/aar-files/main/*.aar; do
  d=$out/aars/$(basename "$f" .aar)
  n=$(basename "$d")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  cp -r "$d/res" "$res/$n"
  # aapt 1 cannot read some aar resources as they come: three rewrites of the copy.
  find "$res/$n" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$res/$n" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  args+=(-S "$res/$n")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" "${args[@]}" \
  -A "$root/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_" --extra-packages "$extra"
