# Round a bomb at (4,6): a block two cells up, a crate one down, a block three left, nothing right.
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
row 9000000099
row 9000000909
row 9999999999
object anfile=mcb_1.anim.an action=yd x=108 y=106
object anfile=mck_1.anim.an action=yd x=108 y=178
object anfile=mcb_2.anim.an action=yd x=36 y=154
object anfile=mm1.an action=zl1 x=204 y=286
