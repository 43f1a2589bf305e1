# Three cells from (4,4), each shut in by walls: a chaser down, a wanderer right, a big enemy left.
size 10 13
row 9999999999
row 9000000009
row 9000000009
row 9900000909
row 9090009099
row 9900000909
row 9000900009
row 9009090009
row 9000900009
row 9000000009
row 9000000009
row 9000000009
row 9999999999
object anfile=mm1.an action=zl1 x=108 y=190
object anfile=mm2.an action=zl1 x=180 y=118
object anfile=mm3.an action=zl2 x=36 y=118
