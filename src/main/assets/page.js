// Called by PrivacyActivity after the page has loaded
function fill(cls, s) {
    var list = document.getElementsByClassName(cls);
    for (var i = 0; i < list.length; i++) { list[i].textContent = s; }
}
function setCompany(s) { fill('company', s); }
function textModify(s) { fill('app', s); }
function setVipContent(s) { fill('vip-content', s); }
function setNotice(s) { var e = document.getElementById('notice'); e.textContent = s; e.style.display = 'block'; }
function setQQ(s) { fill('qq', s); }
