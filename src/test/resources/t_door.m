# Doors right of (4,4) and two cells below it; a chaser, a wanderer and a big enemy in open columns.
size 10 13
row 9999999999
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9000000009
row 9999999999
object anfile=dj.an action=wl x=132 y=106
object anfile=dj.an action=sl x=108 y=154
object anfile=mm1.an action=zl1 x=204 y=46
object anfile=mm2.an action=zl1 x=36 y=46
object anfile=mm3.an action=zl2 x=108 y=262
