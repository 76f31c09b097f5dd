#!/usr/bin/env python3
# set-excludes.py INCLUDED_LIST : rewrites the pom's staged-source excludes so that exactly the listed
# files (paths relative to repo root, src/main/java/...) are in the build. Directories wholly out are
# excluded as one pattern.
import os, re, sys
ROOT=os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)),'..')); SRC=os.path.join(ROOT,'src/main/java')
inc=set()
for l in open(sys.argv[1]):
    l=l.strip()
    if l.startswith('src/main/java/'): inc.add(l[len('src/main/java/'):])
allf=[]
for d,_,fs in os.walk(SRC):
    for f in fs:
        if f.endswith(('.java','.kt')): allf.append(os.path.relpath(os.path.join(d,f),SRC))
allf.sort()
# a directory is wholly out if none of the files under it (recursively) are included
def has_inc(prefix):
    return any(x.startswith(prefix+'/') for x in inc)
out=[]; done=set()
for f in allf:
    if f in inc: continue
    parts=f.split('/')
    # find the topmost dir that has no included file
    pat=None
    for i in range(1,len(parts)):
        pre='/'.join(parts[:i])
        if not has_inc(pre): pat=pre+'/**'; break
    if pat is None: pat=f
    if pat not in done: done.add(pat); out.append(pat)
POM=os.path.join(ROOT,os.environ.get('POM','pom.xml'))
pom=open(POM).read()
block=''.join(f'                    <exclude name="{p}"/>\n' for p in out)
new=re.sub(r'(<include name="\*\*/\*\.kt"/>\n)(.*?)(                  </fileset>)',lambda m:m.group(1)+block+m.group(3),pom,flags=re.S)
open(POM,'w').write(new)
print(len(out),'exclude entries;',len(inc),'files in')
