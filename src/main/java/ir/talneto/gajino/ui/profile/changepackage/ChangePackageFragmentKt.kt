package ir.talneto.gajino.ui.profile.changepackage
