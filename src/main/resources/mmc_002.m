size 10 13
row 9999999999
row 9000000009
row 9000000009
row 9009090909
row 9000000009
row 9009090909
row 9000000009
row 9009090909
row 9000000009
row 9009090909
row 9000000009
row 9000000009
row 9999999999
object anfile=mcb_1.anim.an action=yd x=36 y=58
object anfile=mcb_2.anim.an action=yd x=204 y=58
object anfile=mcb_1.anim.an action=yd x=108 y=202
object anfile=mck_1.anim.an action=yd x=60 y=202
object anfile=mck_1.anim.an action=yd x=156 y=58
object anfile=mck_1.anim.an action=yd x=108 y=250
object anfile=mck_2.anim.an action=yd x=156 y=154
object anfile=mck_2.anim.an action=yd x=204 y=250
object anfile=dj.an action=wl x=36 y=250
object anfile=dj.an action=sl x=204 y=154
object anfile=mm1.an action=zl1 x=36 y=286
object anfile=mm2.an action=zl1 x=204 y=286
object anfile=mm3.an action=zl2 x=132 y=286
