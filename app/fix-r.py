"""Gives back to each library's R the styleable indexes of android: attributes that aapt v1 (API 29) doesn't know
(android:lStar): the index of the library's own attribute of the same name, which Robolectric leaves unset too."""
import glob, os, re, sys

gen, aars = sys.argv[1], sys.argv[2]
for txt in glob.glob(os.path.join(aars, '*', 'R.txt')):
    manifest = open(os.path.join(os.path.dirname(txt), 'AndroidManifest.xml')).read()
    java = os.path.join(gen, re.search(r'package="([^"]+)"', manifest).group(1).replace('.', '/'), 'R.java')
    if not os.path.exists(java):
        continue
    s = open(java).read()
    fields = dict(re.findall(r'public static (?:final )?int (\w+)\s*=\s*(\d+);', s))
    added = ''
    for name in re.findall(r'^int styleable (\w+_android_\w+) ', open(txt).read(), re.M):
        own = name.replace('_android_', '_', 1)
        if name not in fields and own in fields:
            added += '        public static final int %s = %s;\n' % (name, fields[own])
    if added:
        s = re.sub(r'(public static final class styleable \{\n)', lambda m: m.group(1) + added, s)
        open(java, 'w').write(s)
