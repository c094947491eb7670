#!/usr/bin/env python3
"""Build step (generate-sources): puts the AARs' classes on the class path, and makes R.java and the
binary resources (target/resources.ap_) with aapt v1, which Robolectric reads through
com/android/tools/test_config.properties.

usage: android-prep.py <project dir> <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

base, target = sys.argv[1], sys.argv[2]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
aar_dir = os.path.join(target, "aar")


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(target, "tmp.jar")
                with open(tmp, "wb") as f:
                    f.write(z.read(name))
                with zipfile.ZipFile(tmp) as j:
                    for entry in j.namelist():
                        if entry.upper() != "META-INF/MANIFEST.MF" and not entry.endswith("/"):
                            j.extract(entry, dest)
                os.remove(tmp)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"android:attr/([A-Za-z0-9_]+)", out))


def dedupe_attrs(m):
    seen = set()
    def once(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr name="([^"]+)"\s*/>', once, m.group(0))


def patch_res(res, known):
    for d in list(os.listdir(res)):
        if d.startswith("navigation"):
            shutil.rmtree(os.path.join(res, d))
    unknown = lambda m: m.group(1) not in known
    for path in glob.glob(os.path.join(res, "*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            text = f.read()
        if os.path.basename(os.path.dirname(path)).startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
            text = re.sub(r'<id name="([^"]+)"\s*>\s*</id>', r'<item name="\1" type="id"/>', text)
            text = re.sub(r'<attr format="[^"]*" (name="android:)', r"<attr \1", text)
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
            text = re.sub(r'<attr name="android:([A-Za-z0-9_]+)"[^>]*/>',
                          lambda m: "" if unknown(m) else m.group(0), text)
            text = re.sub(r'<item name="android:([A-Za-z0-9_]+)">[^<]*</item>',
                          lambda m: "" if unknown(m) else m.group(0), text)
            text = re.sub(r"<declare-styleable[^>]*>.*?</declare-styleable>", dedupe_attrs, text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
            text = re.sub(r'\s[A-Za-z_:]+="@navigation/[^"]*"', "", text)
            text = re.sub(r'\sandroid:([A-Za-z0-9_]+)="[^"]*"',
                          lambda m: "" if unknown(m) else m.group(0), text)
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)


def main():
    stamp = os.path.join(target, "aar-unpacked.stamp")
    aars = sorted(glob.glob(os.path.join(aar_dir, "*", "*.aar")))
    listing = "\n".join(aars)
    res_dirs, packages = [], []
    res_root = os.path.join(target, "aar-res")
    fresh = not (os.path.exists(stamp) and open(stamp).read() == listing)
    if fresh:
        shutil.rmtree(res_root, ignore_errors=True)
        known = framework_attrs()
    for aar in aars:
        scope = os.path.basename(os.path.dirname(aar))
        name = os.path.basename(aar)[:-4]
        if fresh:
            unpack_classes(aar, os.path.join(target, "test-classes" if scope == "test" else "classes"))
        if scope == "test":
            continue
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            has_res = any(n.startswith("res/") and not n.endswith("/") for n in names)
            if "R.txt" in names and z.read("R.txt").strip():
                manifest = z.read("AndroidManifest.xml").decode("utf-8")
                packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            out = os.path.join(res_root, name)
            if has_res:
                if fresh:
                    for n in names:
                        if n.startswith("res/") and not n.endswith("/"):
                            z.extract(n, out)
                    patch_res(os.path.join(out, "res"), known)
                res_dirs.append(os.path.join(out, "res"))
    if fresh:
        with open(stamp, "w") as f:
            f.write(listing)

    gen = os.path.join(target, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    manifest = os.path.join(base, "src", "main", "AndroidManifest.xml")
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", manifest,
           "-S", os.path.join(base, "src", "main", "res")]
    for r in res_dirs:
        cmd += ["-S", r]
    assets = os.path.join(base, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", gen, "-F", apk]
    own = re.search(r'package="([^"]+)"', open(manifest).read()).group(1)
    extra = sorted(set(p for p in packages if p != own))
    if extra:
        cmd += ["--extra-packages", ":".join(extra)]
    subprocess.run(cmd, check=True)

    cfg = os.path.join(target, "test-classes", "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={own}\n")


main()
