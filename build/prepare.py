#!/usr/bin/env python3
"""Run by Maven before compiling: prepare.py BUILD_DIR [EXTRA_LIST].

1. Copies the files of src/main/java that build/sources/*.txt (one list a part) and EXTRA_LIST name to
   BUILD_DIR/sources. A line is a glob relative to src/main/java (** for any depth);
   a line starting with ! takes files out of its own list again; # starts a comment. Files named like
   A.2.java are pieces of A and never copied.
2. Unpacks each AAR's classes (Maven copied the AARs to BUILD_DIR/aar) into BUILD_DIR/classes.
3. Runs aapt on src/main/res with the AARs' resources: R classes for the app and each AAR's
   package go to BUILD_DIR/generated-sources/r, the resource package to BUILD_DIR/robolectric,
   with the test_config.properties through which Robolectric finds it.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
build = os.path.abspath(sys.argv[1])
lists = sorted(glob.glob(os.path.join(root, 'build', 'sources', '*.txt'))) + [a for a in sys.argv[2:] if os.path.isfile(a)]
src = os.path.join(root, 'src', 'main', 'java')
PIECE = re.compile(r'\.\d+\.(java|kt)$')

chosen = set()
for lst in lists:
    mine = set()
    for line in open(lst, encoding='utf-8'):
        line = line.split('#', 1)[0].strip()
        if not line:
            continue
        drop = line.startswith('!')
        pat = line[1:].strip() if drop else line
        hits = {p for p in glob.glob(pat, root_dir=src, recursive=True)
                if p.endswith(('.java', '.kt')) and not PIECE.search(p)}
        mine = mine - hits if drop else mine | hits
    chosen |= mine
out = os.path.join(build, 'sources')
shutil.rmtree(out, ignore_errors=True)
for p in sorted(chosen):
    os.makedirs(os.path.dirname(os.path.join(out, p)), exist_ok=True)
    shutil.copy2(os.path.join(src, p), os.path.join(out, p))
print(f'prepare: {len(chosen)} source files of src/main/java in the build')

# AARs: classes and resources
for f in glob.glob(os.path.join(build, 'aar', '*.aar')):
    d = f[:-4]
    if not os.path.isdir(d):
        with zipfile.ZipFile(f) as z:
            z.extractall(d)
aars = sorted(d for d in glob.glob(os.path.join(build, 'aar', '*')) if os.path.isdir(d))
classes = os.path.join(build, 'classes')
os.makedirs(classes, exist_ok=True)
stamp = os.path.join(build, 'aar-classes-2.stamp')
if not os.path.exists(stamp):
    for a in aars:
        for jar in [os.path.join(a, 'classes.jar')] + glob.glob(os.path.join(a, 'libs', '*.jar')):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes, [n for n in z.namelist()
                                          if not n.startswith('META-INF/') or n.endswith('.kotlin_module')])
    open(stamp, 'w').close()

res_dirs, packages = [], []
mended = os.path.join(build, 'aar-res')
shutil.rmtree(mended, ignore_errors=True)
for a in aars:
    manifest = os.path.join(a, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m:
            packages.append(m.group(1))
    res = os.path.join(a, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dest = os.path.join(mended, os.path.basename(a))
    shutil.copytree(res, dest)
    for f in glob.glob(os.path.join(dest, '**', '*.xml'), recursive=True):
        text = open(f, encoding='utf-8').read()
        new = '\n'.join(l for l in text.split('\n') if 'android:lStar' not in l)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
    res_dirs.append(dest)

gen = os.path.join(build, 'generated-sources', 'r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
robo = os.path.join(build, 'robolectric')
os.makedirs(os.path.join(robo, 'com', 'android', 'tools'), exist_ok=True)
apk = os.path.join(robo, 'resources.ap_')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')
cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-F', apk, '-M', manifest,
       '-S', os.path.join(root, 'src', 'main', 'res')]
for d in res_dirs:
    cmd += ['-S', d]
assets = os.path.join(root, 'src', 'main', 'assets')
if os.path.isdir(assets):
    cmd += ['-A', assets]
cmd += ['--auto-add-overlay', '-I', '/usr/share/android-framework-res/framework-res.apk']
pk = [p for p in dict.fromkeys(packages) if p != 'com.xiaomi.aiasst.vision']
if pk:
    cmd += ['--extra-packages', ':'.join(pk)]
r = subprocess.run(cmd)
if r.returncode:
    sys.exit('prepare: aapt failed')
with open(os.path.join(robo, 'com', 'android', 'tools', 'test_config.properties'), 'w') as f:
    f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
            'android_custom_package=com.xiaomi.aiasst.vision\n')
    if os.path.isdir(assets):
        f.write(f'android_assets={assets}\n')
